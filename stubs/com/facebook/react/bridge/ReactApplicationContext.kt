// Stand-in for React Native's bridge (react-android can't run on the JVM): the context that holds
// the native modules, the module base class and the JS promise. Device events are logged under the
// tag "ReactNativeJS", standing in for the JS listeners.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper
import android.util.Log

interface NativeModule {
  fun getName(): String
}

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, message: String?)
}

@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod

class ReactApplicationContext(base: Context) : ContextWrapper(base) {
  private val nativeModules = linkedMapOf<String, NativeModule>()

  fun addNativeModule(module: NativeModule) {
    nativeModules[module.getName()] = module
  }

  fun getNativeModule(moduleName: String): NativeModule? = nativeModules[moduleName]

  fun emitDeviceEvent(eventName: String, data: Any?) {
    Log.i("ReactNativeJS", "$eventName: $data")
  }
}

abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) : NativeModule
