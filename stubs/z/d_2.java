// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams: margins plus the child's behavior, if any.
package z;

import android.view.ViewGroup;

public final class d_2 extends ViewGroup.MarginLayoutParams {
    public Object a;

    public d_2(int width, int height) {
        super(width, height);
    }
}
