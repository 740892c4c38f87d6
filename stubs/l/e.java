// Stand-in for CascadingMenuPopup's hover runnable: closes the next menu, then opens the hovered item's submenu.
package l;

import android.view.Menu;

import app.compat.WebViewCompatAdapter;

public final class e implements Runnable {
    public final f_2 next;
    public final o_2 item;
    public final m_2 menu;

    // The hover listener that posts it is not needed to run it.
    public e(WebViewCompatAdapter listener, f_2 next, o_2 item, m_2 menu) {
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.b.close();
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performIdentifierAction(item.getItemId(), Menu.FLAG_PERFORM_NO_CLOSE);
        }
    }
}
