/*
 * Carries one recognized line with its confidence, box, corner points, languages, angle and the
 * OCRElement array it is made of.
 */
package com.jalderix.nitro.nitroocr

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

data class OCRLine(
  val text: String,
  val confidence: Double,
  val boundingBox: BoundingBox,
  val cornerPoints: Array<Point>,
  val recognizedLanguages: Array<String>,
  val angle: Double,
  val elements: Array<OCRElement>
) {
  @DoNotStrip
  @Keep
  companion object {
    /**
     * JvmStatic makes this a static method of OCRLine; arguments reach the constructor in
     * declaration order, angle before elements.
     */
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      text: String,
      confidence: Double,
      boundingBox: BoundingBox,
      cornerPoints: Array<Point>,
      recognizedLanguages: Array<String>,
      angle: Double,
      elements: Array<OCRElement>
    ): OCRLine {
      return OCRLine(
        text,
        confidence,
        boundingBox,
        cornerPoints,
        recognizedLanguages,
        angle,
        elements
      )
    }
  }
}
