/*
 * Builds the React Native host lazily from the autolinked packages plus HardwarePackage. On
 * create, it sets the release level, loads React Native and forwards lifecycle events to the Expo
 * dispatcher.
 */
package com.dorvenix.lite

import android.app.Application
import android.content.res.Configuration
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ExpoReactHostFactory

class MainApplication : Application(), ReactApplication {

  override val reactHost: ReactHost by lazy {
    ExpoReactHostFactory.getDefaultReactHost(this.applicationContext,
      PackageList(this).packages.apply {
        // Packages that cannot be autolinked are added manually here.
        add(HardwarePackage())
      })
  }

  override fun onCreate() {
    super.onCreate()
    // Both branches give STABLE, because "stable".uppercase() matches the enum name and the catch
    // covers a name with no match.
    DefaultNewArchitectureEntryPoint.releaseLevel = try {
      ReleaseLevel.valueOf("stable".uppercase())
    } catch (e: IllegalArgumentException) {
      ReleaseLevel.STABLE
    }
    // Runs after the release level is set, so the level is already in place when React Native
    // loads.
    ReactNativeApplicationEntryPoint.loadReactNative(this)
    ApplicationLifecycleDispatcher.onApplicationCreate(this)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
  }
}
