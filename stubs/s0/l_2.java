// Stand-in for androidx.webkit.internal.WebViewProviderFactory.
package s0;

import com.garrero.erp.RustWebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/**
 * Lacks the real one's converter and controller getters.
 */
public interface l_2 {
    // createWebView.
    WebViewProviderBoundaryInterface b(RustWebView webView);

    // getWebViewFeatures.
    String[] c();

    StaticsBoundaryInterface getStatics();
}
