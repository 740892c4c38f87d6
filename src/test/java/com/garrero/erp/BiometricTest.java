package com.garrero.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.hardware.biometrics.BiometricManager;

import app.tauri.plugin.Invoke;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

@RunWith(RobolectricTestRunner.class)
public final class BiometricTest {
    private static final String SERVER = "{\"server\":\"garrero_device_login\"";
    private static final String ANA = SERVER + ",\"username\":\"ana\",\"password\":\"s3cret\"}";
    private final TestHost host = new TestHost();

    private String run(String command, String args) {
        return host.answer(host.run("hardware", command, args));
    }

    // Answers the prompt that is up, then lets the main executor deliver the result.
    private String succeed(Invoke pending) {
        assertNull(host.answer(pending));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        host.idle();
        return host.answer(pending);
    }

    @Test
    public void enrolThenUnlockGivesBackTheCredentials() throws Exception {
        assertEquals("resolve {\"isSaved\":false}", run("biometricIsSaved", SERVER + "}"));
        Invoke save = host.run("hardware", "biometricSave", ANA);
        assertEquals("Enable biometric sign-in", ShadowBiometricPrompt.getCurrentPrompt().getTitle());
        assertEquals("resolve {}", succeed(save));
        assertEquals("resolve {\"isSaved\":true}", run("biometricIsSaved", SERVER + "}"));

        HardwarePlugin plugin = (HardwarePlugin) host.activity.pluginManager.plugins.get("hardware");
        String stored = Files.readString(plugin.biometric.getCredentialFile("garrero_device_login").getBaseFile().toPath());
        assertFalse(stored, stored.contains("\"ana\"") || stored.contains("s3cret"));

        Invoke unlock = host.run("hardware", "biometricUnlock", SERVER + "}");
        assertEquals("resolve {\"username\":\"ana\",\"password\":\"s3cret\"}", succeed(unlock));

        assertEquals("reject Remove the existing biometric enrollment before replacing it", run("biometricSave", ANA));
        assertEquals("resolve {}", run("biometricDelete", SERVER + "}"));
        assertEquals("resolve {\"isSaved\":false}", run("biometricIsSaved", SERVER + "}"));
    }

    @Test
    public void statusFollowsTheDeviceAndBadRequestsAreRefused() {
        assertEquals("resolve {\"isAvailable\":true,\"code\":0}", run("biometricStatus", "{}"));
        assertEquals("reject A valid employee and biometric credential are required",
                run("biometricSave", SERVER + ",\"username\":\" \",\"password\":\"s3cret\"}"));
        assertEquals("reject Unknown biometric credential scope",
                run("biometricSave", "{\"server\":\"other\",\"username\":\"ana\",\"password\":\"s3cret\"}"));
        assertEquals("reject Enroll biometric sign-in on this device first", run("biometricUnlock", SERVER + "}"));

        ShadowBiometricManager manager = Shadow.extract(host.activity.getSystemService(BiometricManager.class));
        manager.setCanAuthenticate(false);
        assertEquals("resolve {\"isAvailable\":false,\"code\":12}", run("biometricStatus", "{}"));
        assertEquals("reject Enroll a strong fingerprint or biometric in Android settings first", run("biometricSave", ANA));
    }

    @Test
    public void pendingPromptBlocksOthersAndFailsOnErrorOrPause() {
        Invoke save = host.run("hardware", "biometricSave", ANA);
        assertEquals("reject A biometric operation is already active", run("biometricSave", ANA));
        assertEquals("reject A biometric operation is already active", run("biometricUnlock", SERVER + "}"));
        assertEquals("reject Cancel biometric authentication before removing credentials", run("biometricDelete", SERVER + "}"));
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Too many attempts");
        host.idle();
        assertEquals("reject Biometric authentication failed (7): Too many attempts", host.answer(save));
        assertEquals("resolve {\"isSaved\":false}", run("biometricIsSaved", SERVER + "}"));

        Invoke again = host.run("hardware", "biometricSave", ANA);
        host.controller.pause();
        host.idle();
        // The cancel reached the prompt, and its late "canceled" error is dropped.
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertEquals("reject Biometric authentication cancelled because the app left the foreground", host.answer(again));
    }
}
