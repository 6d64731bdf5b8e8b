/*
 * Groups recognition settings: languages, a RecognitionLevel, a ScriptHint array and a
 * language-correction flag, each nullable so any of them may be absent.
 */
package com.jalderix.nitro.nitroocr

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

data class RecognizeOptions(
  val languages: Array<String>?,
  val recognitionLevel: RecognitionLevel?,
  val scriptHints: Array<ScriptHint>?,
  val languageCorrection: Boolean?
) {
  @DoNotStrip
  @Keep
  companion object {
    /**
     * Copies its arguments into a new instance without defaults or checks, so nulls and empty
     * arrays pass through unchanged.
     */
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      languages: Array<String>?,
      recognitionLevel: RecognitionLevel?,
      scriptHints: Array<ScriptHint>?,
      languageCorrection: Boolean?
    ): RecognizeOptions {
      return RecognizeOptions(
        languages,
        recognitionLevel,
        scriptHints,
        languageCorrection
      )
    }
  }
}
