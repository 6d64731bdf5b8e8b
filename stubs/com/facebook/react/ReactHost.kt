// Stand-in for React Native's host side (react-android loads Android-only native libraries and
// can't run on the JVM): the application entry point, the host that creates each package's native
// modules, the activity delegate that loads a root component, and the packages' contracts.
package com.facebook.react

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager

object ReactNativeApplicationEntryPoint {
  var isLoaded = false
    private set

  @JvmStatic
  fun loadReactNative(context: Context) {
    isLoaded = true
  }
}

interface ReactApplication {
  val reactHost: ReactHost
}

interface ReactPackage {
  fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>

  fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>>
}

abstract class BaseReactPackage : ReactPackage {
  abstract fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule?

  abstract fun getReactModuleInfoProvider(): ReactModuleInfoProvider

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    getReactModuleInfoProvider().getReactModuleInfos().values.mapNotNull { getModule(it.name, reactContext) }

  override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<ViewManager<*, *>>()
}

/** Starts once: creates the React context and every package's native modules in it. */
class ReactHost(private val context: Context, private val packages: List<ReactPackage>) {
  var currentReactContext: ReactApplicationContext? = null
    private set

  fun start() {
    check(ReactNativeApplicationEntryPoint.isLoaded) { "React Native is not loaded" }
    if (currentReactContext != null) return
    val reactContext = ReactApplicationContext(context)
    packages.flatMap { it.createNativeModules(reactContext) }.forEach(reactContext::addNativeModule)
    currentReactContext = reactContext
  }
}

/** The view that the JS root component renders into. */
class ReactRootView(context: Context) : FrameLayout(context) {
  var jsModuleName: String? = null
    private set

  fun startReactApplication(reactHost: ReactHost, moduleName: String) {
    reactHost.start()
    jsModuleName = moduleName
  }
}

open class ReactActivityDelegate(val activity: ReactActivity, val mainComponentName: String?) {
  open fun onCreate(savedInstanceState: Bundle?) {
    mainComponentName?.let(::loadApp)
  }

  open fun loadApp(appKey: String) {
    val rootView = ReactRootView(activity)
    rootView.startReactApplication((activity.application as ReactApplication).reactHost, appKey)
    activity.setContentView(rootView)
  }

  /** No JS back handler runs here, so the activity's default back always runs. */
  open fun onBackPressed(): Boolean {
    activity.invokeDefaultOnBackPressed()
    return true
  }
}
