// Stand-in for Expo's splash screen (it draws with Android's splash screen API, not on the JVM): the
// activity starts with its splash theme and goes on with the application's theme.
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  @JvmStatic
  fun registerOnActivity(activity: Activity) {
    activity.setTheme(activity.applicationInfo.theme)
  }
}
