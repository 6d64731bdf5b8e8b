package com.jalderix.nitro.nitroocr

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents an OCR Block interface. A text block which is a contiguous set of text lines, such as a paragraph/column.
 */
@DoNotStrip
@Keep
data class OCRBlock
/**
 * Represents an OCR Block interface. A text block which is a contiguous set of text lines, such as a paragraph/column.
 */
@DoNotStrip
@Keep
constructor(
  /**
   * The recognized text in this block.
   */
  val text: String,
  /**
   * The confidence of the recognition. Note that this score may not be
   *         set depending on the underlying OCR engine and language. */
  val confidence: Double,
  /**
   * The location of this block within the image.
   */
  val boundingBox: BoundingBox,
  /**
   * The four corner points of this block, in clockwise order starting with the top-left corner.
   */
  val cornerPoints: Array<Point>,
  /**
   * The primary natural language of this block.
   */
  val recognizedLanguages: Array<String>,
  /**
   * The components of this block (lines of text).
   */
  val lines: Array<OCRLine>
) {
  private companion object {
    /**
     * Called from native code by name, so it must keep this signature and survive shrinking even
     * though Kotlin never calls it.
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(text: String, confidence: Double, boundingBox: BoundingBox, cornerPoints: Array<Point>, recognizedLanguages: Array<String>, lines: Array<OCRLine>): OCRBlock {
      // Arrays are stored by reference; as a data class, equality and hashing compare them by
      // identity, not content.
      return OCRBlock(text, confidence, boundingBox, cornerPoints, recognizedLanguages, lines)
    }
  }
}
