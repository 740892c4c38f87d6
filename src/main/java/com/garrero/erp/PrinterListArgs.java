/*
 * Holds the kind argument for a printer-list command. It starts as an empty string.
 */
package com.garrero.erp;

import app.tauri.annotation.InvokeArg;

@InvokeArg
public final class PrinterListArgs {
    private String kind = "";

    public final String getKind() { return kind; }
    public final void setKind(String value) { kind = value; }
}
