// Stand-in for androidx.core.view.OnApplyWindowInsetsListener.
package N;

import android.view.View;

public interface r_2 {
    x0_2 p(View view, x0_2 insets);
}
