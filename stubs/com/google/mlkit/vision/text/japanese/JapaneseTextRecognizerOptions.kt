// Stand-in for ML Kit's japanese recognizer options (ML Kit is not served here): Tesseract's jpn.
package com.google.mlkit.vision.text.japanese

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class JapaneseTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
  override val tesseractLanguage = "jpn"

  class Builder {
    fun build() = JapaneseTextRecognizerOptions()
  }
}
