package com.garrero.erp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.tauri.plugin.Channel;
import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the host: starts MainActivity, runs plugin commands and records each answer and channel event. */
public final class TestHost implements Invoke.Listener {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final Map<Invoke, String> answers = new LinkedHashMap<>();
    public final List<String> events = new ArrayList<>();

    public TestHost() {
        keystore.AndroidKeyStoreProvider.install();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Runs a command and lets the main looper finish what it posted. */
    public Invoke run(String plugin, String command, String argsJson) {
        Invoke invoke = activity.pluginManager.runCommand(plugin, command, argsJson, this);
        idle();
        return invoke;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "resolve {...}", "reject message", or null while the call is pending. */
    public String answer(Invoke invoke) {
        return answers.get(invoke);
    }

    @Override
    public synchronized void resolve(Invoke invoke, JSObject data) {
        answers.put(invoke, "resolve " + (data == null ? "{}" : data.toString()));
    }

    @Override
    public synchronized void reject(Invoke invoke, String message) {
        answers.put(invoke, "reject " + message);
    }

    @Override
    public synchronized void send(Channel channel, JSObject event) {
        events.add(event.toString());
    }
}
