// Stand-in for ML Kit's text recognition (ML Kit is not served here): it hands the image on to
// Tesseract through tess4j and builds ML Kit's Text from Tesseract's blocks, lines, words and
// symbols, each put in the parent whose box holds its centre. Languages are Tesseract's codes.
package com.google.mlkit.vision.text

import android.graphics.Point
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileNotFoundException
import net.sourceforge.tess4j.ITessAPI.TessPageIteratorLevel
import net.sourceforge.tess4j.Tesseract
import net.sourceforge.tess4j.Word

/** Each recognizer reads one Tesseract language. */
interface TextRecognizerOptionsInterface {
  val tesseractLanguage: String
}

object TextRecognition {
  @JvmStatic
  fun getClient(options: TextRecognizerOptionsInterface) = TextRecognizer(options.tesseractLanguage)
}

class TextRecognizer internal constructor(private val language: String) {
  /**
   * Recognition runs to its end inside process, before the Task is returned; ML Kit's recognizer
   * works in the background and completes its Task later.
   */
  fun process(image: InputImage): Task<Text> = Task(runCatching { recognize(image) })

  private fun recognize(image: InputImage): Text {
    // Tesseract aborts the whole JVM on a language it has no data for.
    val data = File(TESSDATA, "$language.traineddata")
    if (!data.isFile) throw FileNotFoundException("No Tesseract data for $language: $data")
    val tesseract = Tesseract().apply { setDatapath(TESSDATA); setLanguage(language) }
    val bitmap = image.bitmap
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    val page = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_RGB)
    page.setRGB(0, 0, bitmap.width, bitmap.height, pixels, 0, bitmap.width)
    fun level(level: Int) = tesseract.getWords(listOf(page), level).filter { it.text.isNotBlank() }
    fun Word.box() = boundingBox.run { Rect(x, y, x + width, y + height) }
    fun Word.confidence() = confidence / 100f
    fun <T : Text.TextBase> List<T>.inside(box: Rect) = filter { box.contains(it.boundingBox.centerX(), it.boundingBox.centerY()) }
    // Every angle is 0 in this stub, whereas ML Kit reports the rotation of each line, element and
    // symbol in degrees.
    val symbols = level(TessPageIteratorLevel.RIL_SYMBOL).map { Text.Symbol(it.text.trim(), it.box(), language, it.confidence(), 0f) }
    val elements = level(TessPageIteratorLevel.RIL_WORD).map {
      val box = it.box()
      Text.Element(it.text.trim(), box, language, it.confidence(), 0f, symbols.inside(box))
    }
    val lines = level(TessPageIteratorLevel.RIL_TEXTLINE).map {
      val box = it.box()
      Text.Line(it.text.trim(), box, language, it.confidence(), 0f, elements.inside(box))
    }
    val blocks = level(TessPageIteratorLevel.RIL_BLOCK).map {
      val box = it.box()
      Text.TextBlock(it.text.trim(), box, language, lines.inside(box))
    }
    return Text(blocks.joinToString("\n") { it.text }, blocks)
  }

  private companion object {
    const val TESSDATA = "/usr/share/tesseract-ocr/5/tessdata"
  }
}

class Text internal constructor(val text: String, val textBlocks: List<TextBlock>) {
  abstract class TextBase internal constructor(val text: String, val boundingBox: Rect, val recognizedLanguage: String) {
    /** Clockwise from the top-left corner. */
    val cornerPoints: Array<Point>
      get() = boundingBox.run { arrayOf(Point(left, top), Point(right, top), Point(right, bottom), Point(left, bottom)) }
  }

  class TextBlock internal constructor(text: String, box: Rect, language: String, val lines: List<Line>) :
    TextBase(text, box, language)

  class Line internal constructor(
    text: String, box: Rect, language: String, val confidence: Float, val angle: Float, val elements: List<Element>
  ) : TextBase(text, box, language)

  class Element internal constructor(
    text: String, box: Rect, language: String, val confidence: Float, val angle: Float, val symbols: List<Symbol>
  ) : TextBase(text, box, language)

  class Symbol internal constructor(text: String, box: Rect, language: String, val confidence: Float, val angle: Float) :
    TextBase(text, box, language)
}
