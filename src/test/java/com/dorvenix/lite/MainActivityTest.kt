/*
 * Starts MainActivity through the launcher intent under Robolectric and checks what the app sets
 * up. The tests cover the React root, the Hardware module, the OCR native library, back handling,
 * configuration changes and scanner keys. Native modules are found through the application's
 * reactHost, and device events are read back from the ReactNativeJS log tag.
 */
package com.dorvenix.lite

import android.content.res.Configuration
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.EditText
import com.facebook.react.ReactRootView
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Starts the app as Android does: the manifest's launcher intent, in the app's MainApplication. */
fun launch(): MainActivity {
  val application = RuntimeEnvironment.getApplication()
  val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
  @Suppress("UNCHECKED_CAST")
  val activity = Class.forName(intent.component!!.className) as Class<MainActivity>
  // setup() creates, starts, resumes and shows the activity, so its onCreate has loaded the React
  // root by the time this returns.
  return Robolectric.buildActivity(activity, intent).setup().get()
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  @Test
  fun launchLoadsMainWithTheNativeModules() {
    val activity = launch()
    val application = activity.application as MainApplication
    assertEquals(ReleaseLevel.STABLE, DefaultNewArchitectureEntryPoint.releaseLevel)
    val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView
    assertEquals("main", root.jsModuleName)
    assertTrue(application.reactHost.currentReactContext!!.getNativeModule("Hardware") is HardwareModule)
    // Reads this process's memory map, so the check passes only if libnitroocr.so was actually
    // loaded into the test JVM.
    assertTrue(File("/proc/self/maps").readText().contains("libnitroocr.so"))
  }

  @Test
  fun backFinishesTheActivity() {
    val activity = launch()
    // The back press goes through the delegate, which calls the default back, and that finishes
    // the activity.
    activity.onBackPressed()
    assertTrue(activity.isFinishing)
  }

  @Test
  fun configurationChangeReachesExpo() {
    val application = RuntimeEnvironment.getApplication()
    val config = Configuration(application.resources.configuration)
    config.orientation = Configuration.ORIENTATION_LANDSCAPE
    application.onConfigurationChanged(config)
    // Expects the application to log each configuration change, with the full config, under the
    // ExpoLifecycle tag.
    assertTrue(ShadowLog.getLogsForTag("ExpoLifecycle").any { it.msg == "onConfigurationChanged: $config" })
  }

  @Test
  fun scannerKeysBecomeOneScanUnlessATextFieldHasFocus() {
    val activity = launch()
    // Sends each key as a down then an up through the activity and collects both results, two per
    // key.
    fun type(vararg codes: Int) = codes.flatMap { code ->
      listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).map { activity.dispatchKeyEvent(KeyEvent(it, code)) }
    }
    // While the scan is empty, ENTER is left unconsumed.
    assertFalse(HardwareModule.dispatch(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER), false))
    // Six events, all consumed: the downs of A and 7 add "a" and "7" to the scan, and the up of
    // ENTER sends it.
    assertEquals(List(6) { true }, type(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_ENTER))
    assertEquals(listOf("hardwareScan: a7"), ShadowLog.getLogsForTag("ReactNativeJS").map { it.msg })
    // BACK types no character, so it is left to the activity.
    assertFalse(HardwareModule.dispatch(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), false))

    val field = EditText(activity)
    activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(field)
    assertTrue(field.requestFocus())
    // Also sets the activity's current focus in Robolectric, and the looper idle runs pending
    // main-thread work, before any key is typed.
    shadowOf(activity).setCurrentFocus(field)
    shadowOf(Looper.getMainLooper()).idle()
    type(KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_ENTER)
    // With the field focused, the keys reach it: B types "b" and ENTER types a newline. No new
    // scan is sent, so the log still holds only the earlier event.
    assertEquals("b\n", field.text.toString())
    assertEquals(1, ShadowLog.getLogsForTag("ReactNativeJS").size)
  }
}
