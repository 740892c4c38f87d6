// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout: a frame layout with its last insets and status bar flag.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

import N.x0_2;

/**
 * This is a FrameLayout, whereas androidx's CoordinatorLayout extends ViewGroup.
 */
public class CoordinatorLayout extends FrameLayout {
    public x0_2 q;
    public boolean r;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
