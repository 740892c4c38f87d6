package com.garrero.erp;

import H0.o_2;

import android.content.Context;

import java.util.Objects;

public final class PermissionHelper {
    /**
     * Stops at the first permission not reported as 0. An empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String perm : permissions) {
            Objects.requireNonNull(context);
            if (o_2.f(context, perm) != 0) return false;
        }
        return true;
    }
}
