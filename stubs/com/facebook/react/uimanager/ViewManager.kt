// Stand-in for React Native's ViewManager (react-android can't run on the JVM).
package com.facebook.react.uimanager

import android.view.View

abstract class ViewManager<T : View, C> {
  abstract fun getName(): String
}
