/*
 * Holds a rectangle as four doubles; the private fromCpp builds one from them in field order, and
 * its annotations keep it from being stripped, since no Kotlin code calls it.
 */
package com.jalderix.nitro.nitroocr

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

data class BoundingBox(
  val x: Double,
  val y: Double,
  val width: Double,
  val height: Double
) {
  @DoNotStrip
  @Keep
  companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      x: Double,
      y: Double,
      width: Double,
      height: Double
    ): BoundingBox {
      return BoundingBox(
        x,
        y,
        width,
        height
      )
    }
  }
}
