// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutParams: margins plus the decor insets.
package j0;

import android.graphics.Rect;
import android.view.ViewGroup;

public final class K_2 extends ViewGroup.MarginLayoutParams {
    public final Rect b = new Rect();

    public K_2(int width, int height) {
        super(width, height);
    }
}
