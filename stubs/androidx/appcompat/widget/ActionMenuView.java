// Stand-in for androidx.appcompat.widget.ActionMenuView: the platform one, plus the two listeners WebViewCompatAdapter reads.
package androidx.appcompat.widget;

import android.content.Context;

/**
 * This extends the platform view, whereas androidx's ActionMenuView extends LinearLayoutCompat.
 */
public class ActionMenuView extends android.widget.ActionMenuView {
    public m.n_2 C;
    public G1.c_2 x;

    public ActionMenuView(Context context) {
        super(context);
    }
}
