// Stand-in for ML Kit's InputImage (ML Kit is not served here); the recognizer reads upright images.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(val bitmap: Bitmap) {
  companion object {
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
      require(rotationDegrees == 0) { "Only upright images are read" }
      return InputImage(bitmap)
    }
  }
}
