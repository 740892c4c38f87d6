// Stand-in for androidx.appcompat.widget.Toolbar: the platform one, plus its menu host.
package androidx.appcompat.widget;

import android.content.Context;

import androidx.core.view.MenuHostHelper;

/**
 * This extends the platform Toolbar, whereas androidx's Toolbar extends ViewGroup directly.
 */
public class Toolbar extends android.widget.Toolbar {
    public final MenuHostHelper J = new MenuHostHelper();

    public Toolbar(Context context) {
        super(context);
    }
}
