/*
 * Top-level recognition output: the full text plus its OCRBlock array, built through a kept static
 * factory.
 */
package com.jalderix.nitro.nitroocr

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

data class OCRResult(
  val text: String,
  val blocks: Array<OCRBlock>
) {
  @DoNotStrip
  @Keep
  companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(text: String, blocks: Array<OCRBlock>): OCRResult {
      return OCRResult(text, blocks)
    }
  }
}
