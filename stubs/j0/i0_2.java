// Stand-in for androidx.recyclerview.widget.ViewBoundsCheck.Callback.
package j0;

import android.view.View;

public interface i0_2 {
    // getParentEnd.
    int g();

    // getChildStart.
    int h(View view);

    // getChildAt.
    View m(int index);

    // getParentStart.
    int o();

    // getChildEnd.
    int q(View view);
}
