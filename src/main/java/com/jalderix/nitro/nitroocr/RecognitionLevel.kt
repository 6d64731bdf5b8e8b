/*
 * Names two recognition levels whose value fields, 0 and 1, match their declaration order.
 */
package com.jalderix.nitro.nitroocr

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

enum class RecognitionLevel(
  val value: Int
) {
  FAST(0),
  ACCURATE(1);

  @DoNotStrip
  @Keep
  companion object
}
