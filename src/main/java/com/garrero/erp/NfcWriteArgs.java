/*
 * Holds nfcWrite's text payload, which starts empty and is rejected as blank.
 */
package com.garrero.erp;

import app.tauri.annotation.InvokeArg;

@InvokeArg
public final class NfcWriteArgs {
    private String payload = "";

    public final String getPayload() { return payload; }
    public final void setPayload(String value) { payload = value; }
}
