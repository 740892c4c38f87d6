// Stand-in for androidx.core.view.SoftwareKeyboardControllerCompat: keeps the view the keyboard belongs to.
package androidx.core.view;

import android.view.View;

public final class SoftwareKeyboardControllerCompat {
    public final View view;

    public SoftwareKeyboardControllerCompat(View view) {
        this.view = view;
    }
}
