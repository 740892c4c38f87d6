// Stand-in for a class R8 merged: a platform ContentInfo wrapper, and the toolbar's menu-mode callback.
package G1;

import android.view.ContentInfo;

public final class c_2 {
    public final ContentInfo info;

    public c_2(ContentInfo info) {
        this.info = info;
    }

    // The toolbar's menu-mode callback; no menu is kept here, so there is nothing to re-prepare.
    public void k(l.m_2 menu) {
    }
}
