// Stand-in for androidx.appcompat.view.menu.MenuItemImpl: a platform menu item.
package l;

import android.view.MenuItem;

public interface o_2 extends MenuItem {
}
