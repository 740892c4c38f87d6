package com.garrero.erp;

import G0.f_2;

import N.y0_2;
import N.z0_2;

import b.D_2;
import b.E_2;
import b.n_2;
import b.o_2;
import b.p_2;
import b.q_2;
import b.r_2;
import b.s_2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import kotlin.jvm.functions.Function1;

import ui.compat.WindowApiHelper;

public final class MainActivity extends TauriActivity {
  public boolean darkTheme;

  // Draws behind the system bars, styled for the current light or dark mode.
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Bar styling is applied before super.onCreate. The same dark-mode result is passed for both
    // bars.
    Function1 detectDarkMode = D_2.e_2;
    E_2 statusBarStyle = new E_2(0, 0, detectDarkMode);
    E_2 navigationBarStyle = new E_2(n_2.a, n_2.b, detectDarkMode);
    View view= getWindow().getDecorView();
    f_2 provider;
    // The provider is chosen by API level: 30+, 29, 28, 26, then anything older.
    if (Build.VERSION.SDK_INT >= 30) {
        provider = new s_2();
    } else if (Build.VERSION.SDK_INT >= 29) {
        provider = new r_2();
    } else if (Build.VERSION.SDK_INT >= 28) {
        provider = new q_2();
    } else if (Build.VERSION.SDK_INT >= 26) {
        provider = new p_2();
    } else {
        provider = new o_2();
    }
    provider.Q(statusBarStyle, navigationBarStyle, getWindow(), view, ((Boolean) detectDarkMode.invoke(view.getResources())).booleanValue(), ((Boolean) detectDarkMode.invoke(view.getResources())).booleanValue());
    provider.d(getWindow());
    super.onCreate(savedInstanceState);
    f_2.O(getWindow(), false);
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
    if (Build.VERSION.SDK_INT >= 29) {
      WindowApiHelper.disableStatusBarContrast(getWindow());
      WindowApiHelper.enableNavigationBarContrast(getWindow());
    }

    Window window = getWindow();
    View decorView = window.getDecorView();
    G1.c_2 keyboardController = new G1.c_2(decorView);
    y0_2 controller;
    // API 30+ wraps the window's own insets controller, 26 to 29 use z0_2, and older levels use
    // the window-based y0_2.
    if (Build.VERSION.SDK_INT >= 30) {
      controller = new y0_2(window.getInsetsController(), keyboardController);
      controller.e = window;
    } else if (Build.VERSION.SDK_INT >= 26) {
      controller = new z0_2(window, keyboardController);
    } else {
      controller = new y0_2(window, keyboardController);
    }

    // Both calls receive the inverse of darkTheme, so a light theme passes true to each.
    darkTheme = ((Boolean) D_2.e_2.invoke(getResources())).booleanValue();
    boolean dark = darkTheme;
    controller.D(!dark);
    controller.C(!dark);
    controller.G();
    controller.p();
  }

}
