/*
 * Registers HardwareModule as the only native module this package gives React Native, built with
 * the application context, and supplies no view managers.
 */
package com.dorvenix.lite

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class HardwarePackage : ReactPackage {
  override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> =
    listOf(HardwareModule(context))

  override fun createViewManagers(context: ReactApplicationContext) = emptyList<ViewManager<*, *>>()
}
