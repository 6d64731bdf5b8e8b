/*
 * Reads an image file with ML Kit and reshapes the recognized text into the OCR result types.
 * recognize and recognizeText both go through process, which decodes the file and picks a
 * recognizer with recognizerOptions. Once the recognizer succeeds, process hands ML Kit's Text to
 * a mapping function. The toOcr extensions convert blocks, lines, elements and symbols level by
 * level, turning boxes and corner points into doubles. SCRIPTS both answers getSupportedLanguages
 * and maps each language to a script.
 */
package com.jalderix.nitro.nitroocr

import android.graphics.BitmapFactory
import android.graphics.Rect
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.jalderix.nitro.core.Promise
import java.io.FileNotFoundException

/**
 * Recognizes text with ML Kit. recognitionLevel and languageCorrection have no ML Kit counterpart
 * on Android and are not used.
 */
class HybridNitroOcr : HybridNitroOcrSpec() {
  /**
   * The whole Text tree becomes one OCRResult: the full text, plus each block converted together
   * with its lines, elements and symbols.
   */
  override fun recognize(source: String, options: RecognizeOptions): Promise<OCRResult> =
    process(source, options) { text -> OCRResult(text.text, text.textBlocks.map { it.toOcr() }.toTypedArray()) }

  override fun recognizeText(source: String, options: RecognizeOptions): Promise<String> =
    process(source, options) { it.text }

  /**
   * Resolved before it is returned, with the keys of SCRIPTS in insertion order, so every listed
   * language is one that recognizerOptions can map.
   */
  override fun getSupportedLanguages(): Promise<Array<String>> =
    Promise<Array<String>>().apply { resolve(SCRIPTS.keys.toTypedArray()) }

  /**
   * The promise settles later from the task's listeners, or at once with a rejection when the file
   * can't be decoded; map runs only on success.
   */
  private fun <T> process(source: String, options: RecognizeOptions, map: (Text) -> T): Promise<T> {
    val promise = Promise<T>()
    val bitmap = BitmapFactory.decodeFile(source.removePrefix("file://"))
    if (bitmap == null) {
      promise.reject(FileNotFoundException("Cannot read image: $source"))
      return promise
    }
    // A new client is made on each call, and rotation 0 means the decoded bitmap is taken as
    // upright.
    TextRecognition.getClient(recognizerOptions(options))
      .process(InputImage.fromBitmap(bitmap, 0))
      .addOnSuccessListener { promise.resolve(map(it)) }
      .addOnFailureListener { promise.reject(it) }
    return promise
  }

  companion object {
    /** The languages that each recognizer reads; options.languages picks the recognizer here. */
    private val SCRIPTS = mapOf(
      "en" to ScriptHint.LATIN,
      "zh" to ScriptHint.CHINESE,
      "ja" to ScriptHint.JAPANESE,
      "ko" to ScriptHint.KOREAN,
      "hi" to ScriptHint.DEVANAGARI,
      "mr" to ScriptHint.DEVANAGARI,
      "ne" to ScriptHint.DEVANAGARI,
      "sa" to ScriptHint.DEVANAGARI
    )

    /** The first script hint if given, else the first known language, else Latin. */
    internal fun recognizerOptions(options: RecognizeOptions): TextRecognizerOptionsInterface {
      // Hints win over languages, so languages ["zh"] with hints [KOREAN] gives Korean. An empty
      // hints array gives null here, which lets languages decide. Unknown languages are skipped,
      // so ["xx", "mr"] gives Devanagari.
      val script = options.scriptHints?.firstOrNull()
        ?: options.languages?.firstNotNullOfOrNull { SCRIPTS[it] }
        ?: ScriptHint.LATIN
      // There is no else branch, so each ScriptHint value needs its own recognizer here for the
      // when to compile.
      return when (script) {
        ScriptHint.LATIN -> TextRecognizerOptions.DEFAULT_OPTIONS
        ScriptHint.CHINESE -> ChineseTextRecognizerOptions.Builder().build()
        ScriptHint.DEVANAGARI -> DevanagariTextRecognizerOptions.Builder().build()
        ScriptHint.JAPANESE -> JapaneseTextRecognizerOptions.Builder().build()
        ScriptHint.KOREAN -> KoreanTextRecognizerOptions.Builder().build()
      }
    }

    /**
     * Turns Android's edge-based Rect into origin plus size: left 10, top 5, right 40, bottom 25
     * gives x 10, y 5, width 30, height 20.
     */
    private fun Rect.toBox() = BoundingBox(left.toDouble(), top.toDouble(), width().toDouble(), height().toDouble())

    private fun Text.TextBase.corners() = cornerPoints.map { Point(it.x.toDouble(), it.y.toDouble()) }.toTypedArray()

    private fun Text.TextBlock.toOcr(): OCRBlock {
      // Lines are converted first because the block's confidence is taken from them; a block with
      // no lines averages to NaN, which becomes 0.0.
      val ocrLines = lines.map { it.toOcr() }.toTypedArray()
      // ML Kit gives blocks no confidence of their own: theirs is their lines' average.
      val confidence = ocrLines.map { it.confidence }.average().takeUnless { it.isNaN() } ?: 0.0
      // ML Kit gives a block one language, which goes into a one-element array to fit OCRBlock.
      return OCRBlock(text, confidence, boundingBox.toBox(), corners(), arrayOf(recognizedLanguage), ocrLines)
    }

    private fun Text.Line.toOcr() = OCRLine(
      text, confidence.toDouble(), boundingBox.toBox(), corners(), arrayOf(recognizedLanguage), angle.toDouble(),
      elements.map { it.toOcr() }.toTypedArray()
    )

    /**
     * Symbols are built inline because they have no children; an element keeps a single language
     * string, not an array as lines and blocks do.
     */
    private fun Text.Element.toOcr() = OCRElement(
      text, confidence.toDouble(), boundingBox.toBox(), corners(), recognizedLanguage,
      symbols.map { OCRSymbol(it.text, it.confidence.toDouble(), it.boundingBox.toBox(), it.corners()) }.toTypedArray()
    )
  }
}
