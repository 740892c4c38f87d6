package com.garrero.erp;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.Objects;

public final class PermissionHelper {
    /**
     * Stops at the first permission not granted. An empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String perm : permissions) {
            Objects.requireNonNull(context);
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
