/*
 * Carries the arguments for an HTML print command: the markup, a dot width, a copy count, and page
 * width and height. Each field starts with a default value.
 */
package com.garrero.erp;

import app.tauri.annotation.InvokeArg;

@InvokeArg
public final class PrinterHtmlArgs {
    private String html = "";
    private int widthDots = 576;
    private int copies = 1;
    /**
     * Unlike widthDots and copies, the width and height are held as text rather than numbers.
     */
    private String width = "210";
    private String height = "297";

    public final String getHtml() { return html; }
    public final void setHtml(String value) { html = value; }
    public final int getWidthDots() { return widthDots; }
    public final void setWidthDots(int value) { widthDots = value; }
    public final int getCopies() { return copies; }
    public final void setCopies(int value) { copies = value; }
    public final String getWidth() { return width; }
    public final void setWidth(String value) { width = value; }
    public final String getHeight() { return height; }
    public final void setHeight(String value) { height = value; }
}
