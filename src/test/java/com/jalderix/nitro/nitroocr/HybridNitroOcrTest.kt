/*
 * Runs HybridNitroOcr on a test PNG with two lines of text. The tests check the nested result
 * tree, the text-only call, the rejection for a missing file, the choice of recognizer and the
 * native library loading only once. await reads each promise's outcome right after the call
 * returns.
 */
package com.jalderix.nitro.nitroocr

import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.jalderix.nitro.core.Promise
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HybridNitroOcrTest {
  private val image = "file://" + File(javaClass.getResource("/two-lines.png")!!.toURI()).path
  /**
   * All four options are null, so recognizerOptions falls back to the Latin recognizer.
   */
  private val noOptions = RecognizeOptions(null, null, null, null)

  /**
   * Registers both handlers and reads the outcome straight away; this needs the promise to be
   * settled by then, or value stays null and !! throws.
   */
  private fun <T> Promise<T>.await(): T {
    var value: Result<T>? = null
    then { value = Result.success(it) }.catch { value = Result.failure(it) }
    return value!!.getOrThrow()
  }

  @Test
  fun recognizeNestsBlocksLinesElementsAndSymbols() {
    val result = HybridNitroOcr().recognize(image, noOptions).await()
    assertEquals("INVOICE 2041\nTOTAL PAID", result.text)
    val lines = result.blocks.flatMap { it.lines.asList() }
    assertEquals(listOf("INVOICE 2041", "TOTAL PAID"), lines.map { it.text })
    assertEquals(listOf("INVOICE", "2041"), lines[0].elements.map { it.text })
    // Each letter of TOTAL comes back as its own symbol.
    assertEquals("TOTAL".toList().map { "$it" }, lines[1].elements[0].symbols.map { it.text })
    val symbol = lines[1].elements[0].symbols[0]
    assertTrue(symbol.confidence in 0.0..1.0 && lines[0].confidence in 0.0..1.0)
    // The test bounds every box to a 360 by 110 pixel area.
    with(symbol.boundingBox) { assertTrue(x >= 0 && y >= 0 && x + width <= 360 && y + height <= 110) }
    // The second corner is the top-right one, so its x equals the box's right edge.
    assertEquals(symbol.boundingBox.x + symbol.boundingBox.width, symbol.cornerPoints[1].x, 0.0)
    // Languages come back as the recognizer's own codes, here "eng".
    assertArrayEquals(arrayOf("eng"), lines[0].recognizedLanguages)
  }

  @Test
  fun recognizeTextGivesTheTextAndAMissingFileRejects() {
    assertEquals("INVOICE 2041\nTOTAL PAID", HybridNitroOcr().recognizeText(image, noOptions).await())
    ShadowBitmapFactory.setAllowInvalidImageData(false) // as on a device: no bitmap for a missing file
    val missing = runCatching { HybridNitroOcr().recognizeText("/no/such.png", noOptions).await() }
    // The rejection's message names the path that could not be read.
    assertTrue(missing.exceptionOrNull()!!.message!!.contains("/no/such.png"))
  }

  @Test
  fun recognizerFollowsHintsThenLanguagesAndListsItsLanguages() {
    fun pick(languages: Array<String>?, hints: Array<ScriptHint>?) =
      HybridNitroOcr.recognizerOptions(RecognizeOptions(languages, null, hints, null))
    // Hints outrank languages.
    assertTrue(pick(arrayOf("zh"), arrayOf(ScriptHint.KOREAN)) is KoreanTextRecognizerOptions)
    // "xx" is skipped, and "mr" maps to Devanagari.
    assertTrue(pick(arrayOf("xx", "mr"), null) is DevanagariTextRecognizerOptions)
    assertTrue(pick(arrayOf("xx"), null) is TextRecognizerOptions)
    // An empty hint array falls through to the languages.
    assertTrue(pick(arrayOf("zh"), emptyArray()) is ChineseTextRecognizerOptions)
    val languages = HybridNitroOcr().getSupportedLanguages().await()
    // Every listed language other than "en" picks a non-Latin recognizer.
    assertTrue(languages.filter { it != "en" }.none { pick(arrayOf(it), null) is TextRecognizerOptions })
    assertEquals(setOf("en", "zh", "ja", "ko", "hi", "mr", "ne", "sa"), languages.toSet())
  }

  @Test
  fun nativeLibraryLoadsOnce() {
    nitroocrOnLoad.initializeNative()
    nitroocrOnLoad.initializeNative()
    // Two initializations log success only once, so only the first call loads the library.
    assertEquals(1, ShadowLog.getLogsForTag("nitroocrOnLoad").count { it.msg.startsWith("Successfully") })
    assertTrue(File("/proc/self/maps").readText().contains("libnitroocr.so"))
  }
}
