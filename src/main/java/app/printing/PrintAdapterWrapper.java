/*
 * Lets the print framework drive a wrapped adapter through onStart, onLayout, onWrite and
 * onFinish, passing each call to it unchanged. Its one added step is destroying the WebView after
 * the delegate's onFinish, so the view is torn down only when the print job ends.
 */
package app.printing;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;

/**
 * Forwards every call to delegate. The WebView lives until onFinish, so it outlives the whole
 * print job.
 */
public final class PrintAdapterWrapper extends PrintDocumentAdapter {
    /**
     * The adapter that does the real work; layout and write results reach the framework through
     * the callbacks passed along to it.
     */
    public final PrintDocumentAdapter delegate;
    /**
     * Held only so onFinish can destroy it; no other method here reads it.
     */
    public final WebView webView;

    public PrintAdapterWrapper(PrintDocumentAdapter delegate, WebView webView) {
        this.delegate = delegate;
        this.webView = webView;
    }

    @Override
    public final void onStart() {
        delegate.onStart();
    }

    @Override
    public final void onLayout(
            PrintAttributes oldAttrs,
            PrintAttributes newAttrs,
            CancellationSignal cancellationSignal,
            PrintDocumentAdapter.LayoutResultCallback callback,
            Bundle metadata) {
        delegate.onLayout(oldAttrs, newAttrs, cancellationSignal, callback, metadata);
    }

    @Override
    public final void onWrite(
            PageRange[] pages,
            ParcelFileDescriptor destination,
            CancellationSignal cancellationSignal,
            PrintDocumentAdapter.WriteResultCallback callback) {
        delegate.onWrite(pages, destination, cancellationSignal, callback);
    }

    @Override
    public final void onFinish() {
        // The delegate finishes before the WebView it was built from is destroyed.
        delegate.onFinish();
        // Once destroyed, the WebView must not be used again, so no adapter call may touch it
        // after this point.
        webView.destroy();
    }
}
