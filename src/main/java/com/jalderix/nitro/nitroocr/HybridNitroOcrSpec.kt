package com.jalderix.nitro.nitroocr

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * A Kotlin class representing the NitroOcr HybridObject.
 * Implement this abstract class to create Kotlin-based instances of NitroOcr.
 */
@Suppress("KotlinJniMissingFunction", "ClassName", "RedundantSuppression", "RedundantUnitReturnType", "SimpleRedundantLet", "LocalVariableName", "PropertyName", "PrivatePropertyName", "FunctionName")
abstract class HybridNitroOcrSpec: HybridObject() {
  companion object {
    // Tag for logging
    protected const val TAG = "HybridNitroOcrSpec"
  }

  // Methods
  abstract fun recognize(source: String, options: RecognizeOptions): Promise<OCRResult>
  abstract fun recognizeText(source: String, options: RecognizeOptions): Promise<String>
  abstract fun getSupportedLanguages(): Promise<Array<String>>

  override fun toString(): String {
    return "[HybridObject NitroOcr]"
  }

  // Creates the C++ counterpart that backs this object
  override fun createCxxPart(): CxxPart {
    return CxxPart(this)
  }

  /**
   * Native half of this object. initHybrid is implemented in the nitroocr library and returns the
   * HybridData that links the two halves.
   */
  protected open class CxxPart(javaPart: HybridNitroOcrSpec): HybridObject.CxxPart(javaPart) {
    /**
     * Kept unstripped and unrenamed so the JNI lookup still finds it by name after shrinking.
     */
    @DoNotStrip
    @Keep
    external override fun initHybrid(): HybridData
  }
}
