/*
 * Runs once the WebView has drawn its content. It sizes the view to the page width and the scaled
 * content height, paints it onto a white bitmap and resolves the call with a Base64 PNG under
 * "png". Exceeding the size limits, or any exception, rejects the call instead. The shared done
 * flag is also set by the timeout path, so only the first path to finish answers the call.
 */
package app.printing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RenderCallback extends WebView.VisualStateCallback {
    public final AtomicBoolean done;
    public final WebView webView;
    public final int widthPx;
    public final Invoke invoke;
    public final ViewGroup offscreenContainer;
    public final WebView renderView;

    public RenderCallback(
            AtomicBoolean done,
            WebView webView,
            int widthPx,
            Invoke invoke,
            ViewGroup offscreenContainer,
            WebView renderView) {
        this.done = done;
        this.webView = webView;
        this.widthPx = widthPx;
        this.invoke = invoke;
        this.offscreenContainer = offscreenContainer;
        this.renderView = renderView;
    }

    @Override
    public final void onComplete(long requestId) {
        // Another path has already answered the call, so nothing is rendered.
        if (done.get()) return;
        try {
            // Content height is in CSS pixels, so it is multiplied by the scale and rounded up;
            // for example, 1000 × 1.5 gives 1500 px.
            int contentHeightPx = (int) Math.ceil((double) webView.getContentHeight() * webView.getScale());
            if (contentHeightPx < 1 || contentHeightPx > 16000) {
                throw new IllegalArgumentException("Print document exceeds raster size limit; split the document");
            }
            // The long cast keeps the product from overflowing int. A page 576 wide by 16000 high
            // is 9,216,000 pixels and passes; 1200 by 16000 is 19,200,000 and is rejected.
            if ((long) widthPx * contentHeightPx > 16000000L) {
                throw new IllegalArgumentException("Print document exceeds raster size limit; split the document");
            }
            webView.measure(
                    View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(contentHeightPx, View.MeasureSpec.EXACTLY));
            webView.layout(0, 0, widthPx, contentHeightPx);
            Bitmap bitmap = Bitmap.createBitmap(widthPx, contentHeightPx, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                webView.draw(canvas);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                // compareAndSet resolves only if the timeout has not fired in the meantime.
                if (done.compareAndSet(false, true)) {
                    invoke.resolve(
                            new JSObject().put("png", Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)));
                }
            } finally {
                // The bitmap and the view are freed whether or not compression or resolve
                // succeeded.
                bitmap.recycle();
                offscreenContainer.removeView(webView);
                webView.destroy();
            }
        } catch (Exception error) {
            String message = error.getMessage();
            if (message == null) {
                message = "Unable to render print HTML";
            }
            if (done.compareAndSet(false, true)) {
                offscreenContainer.removeView(renderView);
                renderView.destroy();
                invoke.reject(message);
            }
        }
    }
}
