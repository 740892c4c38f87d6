// Stand-in for androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener, whose one call R8 inlined.
package m;

public interface n_2 {
}
