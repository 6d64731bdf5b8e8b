package com.jalderix.nitro.nitroocr

import com.facebook.proguard.annotations.DoNotStrip

/**
 * Script hint for OCR recognition.
 */
enum class ScriptHint(@DoNotStrip val value: Int) {
  /**
   * Latin script (English, Spanish, French, etc.)
   */
  @DoNotStrip
  LATIN(0),

  /**
   * Chinese characters (Simplified and Traditional)
   */
  @DoNotStrip
  CHINESE(1),

  /**
   * Devanagari script (Hindi, Sanskrit, etc.)
   */
  @DoNotStrip
  DEVANAGARI(2),

  /**
   * Japanese (Hiragana, Katakana, Kanji)
   */
  @DoNotStrip
  JAPANESE(3),

  /**
   * Korean (Hangul)
   */
  @DoNotStrip
  KOREAN(4);

  /**
   * Each entry carries an explicit value separate from its ordinal; keep these numbers unchanged
   * when adding or reordering entries.
   */
  companion object
}
