/*
 * Carries a printer write: the target connection, which starts null, and the data as an int array
 * that starts empty rather than null.
 */
package com.garrero.erp;

import app.tauri.annotation.InvokeArg;

import com.garrero.erp.printing.PrinterConnection;

@InvokeArg
public final class PrinterWriteArgs {
    public PrinterConnection connection;
    private int[] data = new int[0];

    public final PrinterConnection getConnection() { return connection; }
    public final void setConnection(PrinterConnection value) { connection = value; }
    public final int[] getData() { return data; }
    public final void setData(int[] value) { data = value; }
}
