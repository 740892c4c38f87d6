// Stand-in for androidx.core.view.accessibility.AccessibilityNodeProviderCompat's API 19 provider: a platform provider for a compat one.
package O;

import android.view.accessibility.AccessibilityNodeProvider;

import app.compat.WebViewCompatAdapter;

/**
 * No method is overridden here, whereas androidx forwards the provider calls to its compat object.
 */
public class k_2 extends AccessibilityNodeProvider {
    public final WebViewCompatAdapter a;

    public k_2(WebViewCompatAdapter compat) {
        this.a = compat;
    }
}
