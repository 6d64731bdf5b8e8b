/*
 * Exposes no React Native modules; loading the class runs its companion initializer, which loads
 * the native "nitroocr" library.
 */
package com.jalderix.nitro.nitroocr

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider

class NitroOcrPackage: BaseReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
    // Returns null for every name, so this package creates no bridge module.
    return null
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
    return@ReactModuleInfoProvider HashMap()
  }

  companion object {
    init {
      // Runs once, when the class is first initialized.
      System.loadLibrary("nitroocr")
    }
  }
}
