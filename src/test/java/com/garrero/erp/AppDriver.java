package com.garrero.erp;

import app.tauri.plugin.Invoke;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: launches MainActivity and runs the plugin commands in -Dapp.commands, given as
 * "plugin command {json}" separated by ';', printing each resolve or reject. It plays only the host.
 */
@RunWith(RobolectricTestRunner.class)
public final class AppDriver {
    @Test
    public void start() throws InterruptedException {
        TestHost host = new TestHost();
        for (String line : System.getProperty("app.commands", "hardware nfcStatus {}").split(";")) {
            String[] parts = line.trim().split("\\s+", 3);
            Invoke invoke = host.run(parts[0], parts[1], parts.length > 2 ? parts[2] : "{}");
            // Some commands answer from a worker thread or after a prompt: wait up to ten seconds.
            for (int i = 0; i < 100 && host.answer(invoke) == null; i++) {
                Thread.sleep(100);
                host.idle();
            }
            String answer = host.answer(invoke);
            System.out.println(parts[0] + " " + parts[1] + " -> " + (answer == null ? "pending" : answer));
        }
        host.events.forEach(event -> System.out.println("event " + event));
    }
}
