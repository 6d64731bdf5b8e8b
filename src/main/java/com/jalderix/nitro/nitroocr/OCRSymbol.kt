/*
 * Carries one recognized symbol, the innermost level here, with text, confidence, box and corner
 * points but no nested array.
 */
package com.jalderix.nitro.nitroocr

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * As a data class, equals and hashCode compare cornerPoints by array identity, not by contents.
 */
data class OCRSymbol(
  val text: String,
  val confidence: Double,
  val boundingBox: BoundingBox,
  val cornerPoints: Array<Point>
) {
  @DoNotStrip
  @Keep
  companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      text: String,
      confidence: Double,
      boundingBox: BoundingBox,
      cornerPoints: Array<Point>
    ): OCRSymbol {
      return OCRSymbol(
        text,
        confidence,
        boundingBox,
        cornerPoints
      )
    }
  }
}
