// Stand-in for androidx.appcompat.widget.MenuItemHoverListener.
package m;

import android.view.MenuItem;

import l.m_2;
import l.o_2;

public interface F0_2 {
    // onItemHoverEnter.
    void l(m_2 menu, o_2 item);

    // onItemHoverExit.
    void n(m_2 menu, MenuItem item);
}
