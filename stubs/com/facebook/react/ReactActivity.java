// Stand-in for React Native's ReactActivity (react-android can't run on the JVM): an Activity that
// hands its creation and back presses to the ReactActivityDelegate it builds.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {
  private final ReactActivityDelegate mDelegate;

  protected ReactActivity() {
    mDelegate = createReactActivityDelegate();
  }

  protected String getMainComponentName() {
    return null;
  }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDelegate.onCreate(savedInstanceState);
  }

  @Override
  public void onBackPressed() {
    if (!mDelegate.onBackPressed()) super.onBackPressed();
  }

  /** Called when JS does not handle the back press. */
  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }
}
