// Stand-in for React Native's defaults for the New Architecture (react-android can't run on the JVM).
package com.facebook.react.defaults

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
  lateinit var releaseLevel: ReleaseLevel

  val fabricEnabled: Boolean
    get() = true
}

open class DefaultReactActivityDelegate(
  activity: ReactActivity,
  mainComponentName: String,
  val fabricEnabled: Boolean
) : ReactActivityDelegate(activity, mainComponentName)
