// Stand-in for androidx.appcompat.view.menu.MenuBuilder.Callback.
package l;

import android.view.MenuItem;

public interface k_2 {
    // onMenuItemSelected.
    boolean e(m_2 menu, MenuItem item);

    // onMenuModeChange.
    void k(m_2 menu);
}
