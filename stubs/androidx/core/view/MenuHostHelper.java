// Stand-in for androidx.core.view.MenuHostHelper: the menu providers it holds.
package androidx.core.view;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MenuHostHelper {
    public final CopyOnWriteArrayList<a0.C_2> c = new CopyOnWriteArrayList<>();
}
