// Stand-in for ML Kit's devanagari recognizer options (ML Kit is not served here): Tesseract's hin.
package com.google.mlkit.vision.text.devanagari

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class DevanagariTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
  override val tesseractLanguage = "hin"

  class Builder {
    fun build() = DevanagariTextRecognizerOptions()
  }
}
