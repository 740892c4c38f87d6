/*
 * Sets up the main activity to draw behind the status and navigation bars and keeps their icon
 * colours matched to light or dark mode. onCreate installs an edge-to-edge provider chosen by API
 * level before calling the superclass. applySystemBarStyle then runs after onCreate, on every
 * resume and whenever the window gains focus, recomputing darkTheme and setting the bar
 * appearance, contrast and visibility each time.
 */
package com.garrero.erp;

import androidx.activity.EdgeToEdge;
import androidx.activity.EdgeToEdgeApi23;
import androidx.activity.EdgeToEdgeApi26;
import androidx.activity.EdgeToEdgeApi28;
import androidx.activity.EdgeToEdgeApi29;
import androidx.activity.EdgeToEdgeApi30;
import androidx.activity.EdgeToEdgeImpl;
import androidx.activity.SystemBarStyle;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import kotlin.jvm.functions.Function1;

import ui.compat.WindowApiHelper;

public final class MainActivity extends TauriActivity {
  /**
   * Refreshed on each applySystemBarStyle call from the current resources, so it reflects the mode
   * at the last call.
   */
  public boolean darkTheme;

  // Draws behind the system bars, styled for the current light or dark mode.
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    Function1<Resources, Boolean> detectDarkMode = SystemBarStyle.DETECT_DARK_MODE;
    // The status bar is fully transparent in both modes, while the navigation bar uses the default
    // light and dark scrims.
    SystemBarStyle statusBarStyle = new SystemBarStyle(Color.TRANSPARENT, Color.TRANSPARENT, detectDarkMode);
    SystemBarStyle navigationBarStyle = new SystemBarStyle(EdgeToEdge.DefaultLightScrim, EdgeToEdge.DefaultDarkScrim, detectDarkMode);
    View view= getWindow().getDecorView();
    // The newest matching provider is picked, e.g. API 29 gets EdgeToEdgeApi29, and anything below
    // 26 falls back to EdgeToEdgeApi23.
    EdgeToEdgeImpl provider;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        provider = new EdgeToEdgeApi30();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        provider = new EdgeToEdgeApi29();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        provider = new EdgeToEdgeApi28();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        provider = new EdgeToEdgeApi26();
    } else {
        provider = new EdgeToEdgeApi23();
    }
    // The same dark-mode result is passed for the status bar and for the navigation bar.
    provider.setUp(statusBarStyle, navigationBarStyle, getWindow(), view, detectDarkMode.invoke(view.getResources()), detectDarkMode.invoke(view.getResources()));
    provider.adjustLayoutInDisplayCutoutMode(getWindow());
    super.onCreate(savedInstanceState);
    // With decor fitting turned off, content extends under the system bars instead of being inset
    // by them.
    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    applySystemBarStyle();
  }

  @Override
  public final void onResume() {
    super.onResume();
    applySystemBarStyle();
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      applySystemBarStyle();
    }
  }

  // Reapplies the system bar appearance, which the system may reset on resume or focus changes.
  public final void applySystemBarStyle() {
    // The contrast setters are only called on API 29 and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      WindowApiHelper.disableStatusBarContrast(getWindow());
      WindowApiHelper.enableNavigationBarContrast(getWindow());
    }

    Window window = getWindow();
    View decorView = window.getDecorView();
    SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(decorView);
    WindowInsetsControllerCompat.Impl controller;
    // API 30+ wraps the window's own insets controller, 26 to 29 use Impl26, and older levels use
    // the window-based Impl.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      controller = new WindowInsetsControllerCompat.Impl(window.getInsetsController(), keyboardController);
      // This branch uses the window's own insets controller, and the window is also stored on the
      // Impl.
      controller.mWindow = window;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      controller = new WindowInsetsControllerCompat.Impl26(window, keyboardController);
    } else {
      controller = new WindowInsetsControllerCompat.Impl(window, keyboardController);
    }

    darkTheme = SystemBarStyle.DETECT_DARK_MODE.invoke(getResources());
    boolean dark = darkTheme;
    // Light bar appearance means dark icons, so it is enabled only when dark mode is off.
    controller.setAppearanceLightStatusBars(!dark);
    controller.setAppearanceLightNavigationBars(!dark);
    // Bars are shown explicitly and the default behaviour is restored on every call.
    controller.showSystemBars();
    controller.setDefaultSystemBarsBehavior();
  }

}
