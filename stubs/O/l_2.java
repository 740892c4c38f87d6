// Stand-in for androidx.core.view.accessibility.AccessibilityNodeProviderCompat's API 26 provider.
package O;

import app.compat.WebViewCompatAdapter;

public final class l_2 extends k_2 {
    public l_2(WebViewCompatAdapter compat) {
        super(compat);
    }
}
