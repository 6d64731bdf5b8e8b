// Stand-in for ML Kit's latin recognizer options (ML Kit is not served here): Tesseract's eng.
package com.google.mlkit.vision.text.latin

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class TextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
  override val tesseractLanguage = "eng"

  companion object {
    @JvmField
    val DEFAULT_OPTIONS = TextRecognizerOptions()
  }
}
