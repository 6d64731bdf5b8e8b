// Stand-in for ML Kit's korean recognizer options (ML Kit is not served here): Tesseract's kor.
package com.google.mlkit.vision.text.korean

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class KoreanTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
  override val tesseractLanguage = "kor"

  class Builder {
    fun build() = KoreanTextRecognizerOptions()
  }
}
