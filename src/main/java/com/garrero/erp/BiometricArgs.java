/*
 * Argument bean filled by the plugin framework for biometric calls, carrying a server, a username
 * and a password.
 */
package com.garrero.erp;

import app.tauri.annotation.InvokeArg;

@InvokeArg
public final class BiometricArgs {
    /**
     * All three fields start as empty strings, so a getter returns null only when a setter was
     * given null.
     */
    private String server = "";
    private String username = "";
    private String password = "";

    public final String getServer() { return server; }
    public final void setServer(String value) { server = value; }
    public final String getUsername() { return username; }
    public final void setUsername(String value) { username = value; }
    public final String getPassword() { return password; }
    public final void setPassword(String value) { password = value; }
}
