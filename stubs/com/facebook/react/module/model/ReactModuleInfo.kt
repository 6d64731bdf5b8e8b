// Stand-in for React Native's module info (react-android can't run on the JVM).
package com.facebook.react.module.model

class ReactModuleInfo(val name: String)

fun interface ReactModuleInfoProvider {
  fun getReactModuleInfos(): Map<String, ReactModuleInfo>
}
