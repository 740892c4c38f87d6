/*
 * Holds the nfcStart argument: the channel that receives NFC scan events. The field starts null.
 */
package com.garrero.erp;

import app.tauri.annotation.InvokeArg;
import app.tauri.plugin.Channel;

@InvokeArg
public final class NfcStartArgs {
    public Channel events;

    public final Channel getEvents() { return events; }
    public final void setEvents(Channel value) { events = value; }
}
