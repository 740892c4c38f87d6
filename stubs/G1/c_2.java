// Stand-in for androidx.core.view.SoftwareKeyboardControllerCompat (keeps the view the keyboard belongs to); the same name also wraps a platform ContentInfo.
package G1;

import android.view.ContentInfo;
import android.view.View;

public final class c_2 {
    public final View view;
    public final ContentInfo info;

    public c_2(View view) {
        this.view = view;
        this.info = null;
    }

    public c_2(ContentInfo info) {
        this.view = null;
        this.info = info;
    }

    // The toolbar's menu-mode callback; no menu is kept here, so there is nothing to re-prepare.
    public void k(l.m_2 menu) {
    }
}
