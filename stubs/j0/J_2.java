// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutManager: its width, and paddings and children read from its RecyclerView.
package j0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class J_2 {
    public final RecyclerView a;
    public int n;

    public J_2(RecyclerView recyclerView) {
        this.a = recyclerView;
    }

    // getPaddingLeft.
    public int E() {
        // Androidx gives 0 when no RecyclerView is attached, but this needs one.
        return a.getPaddingLeft();
    }

    // getPaddingRight.
    public int F() {
        return a.getPaddingRight();
    }

    // getChildAt.
    public View u(int index) {
        return a.getChildAt(index);
    }
}
