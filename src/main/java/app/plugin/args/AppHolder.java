/*
 * Holds one static AppContext, which is null until the caller assigns it; every reader sees the
 * last assignment.
 */
package app.plugin.args;

import app.AppContext;

/**
 * Where the SDK finds its application context. The SDK's caller sets appContext before it starts
 * the SDK's threads or uses the USB manager.
 */
public final class AppHolder {
    public static AppContext appContext;
}
