/*
 * Holds a point as two doubles; the private fromCpp builds one from them in order, and its
 * annotations keep it from being stripped.
 */
package com.jalderix.nitro.nitroocr

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

data class Point(
  val x: Double,
  val y: Double
) {
  @DoNotStrip
  @Keep
  companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      x: Double,
      y: Double
    ): Point {
      return Point(
        x,
        y
      )
    }
  }
}
