/*
 * Carries one recognized text element with its text, confidence, box, corner points, language and
 * the OCRSymbol array beneath it, built through a static factory.
 */
package com.jalderix.nitro.nitroocr

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

data class OCRElement(
  val text: String,
  val confidence: Double,
  val boundingBox: BoundingBox,
  val cornerPoints: Array<Point>,
  val recognizedLanguage: String,
  val symbols: Array<OCRSymbol>
) {
  @DoNotStrip
  @Keep
  companion object {
    /**
     * Private and uncalled here, so the keep annotations stop shrinkers from removing it;
     * arguments reach the constructor unchanged.
     */
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      text: String,
      confidence: Double,
      boundingBox: BoundingBox,
      cornerPoints: Array<Point>,
      recognizedLanguage: String,
      symbols: Array<OCRSymbol>
    ): OCRElement {
      return OCRElement(
        text,
        confidence,
        boundingBox,
        cornerPoints,
        recognizedLanguage,
        symbols
      )
    }
  }
}
