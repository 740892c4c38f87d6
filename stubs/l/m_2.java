// Stand-in for androidx.appcompat.view.menu.MenuBuilder: a platform menu.
package l;

import android.view.Menu;

public interface m_2 extends Menu {
}
