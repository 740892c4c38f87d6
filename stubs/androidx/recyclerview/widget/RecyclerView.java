// Stand-in for androidx.recyclerview.widget.RecyclerView: a view group; laying out children is left to a subclass.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }
}
