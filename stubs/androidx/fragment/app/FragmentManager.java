// Stand-in for androidx.fragment.app.FragmentManager: the activity's fragments by tag.
package androidx.fragment.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class FragmentManager {
    public final Activity activity;
    public final Map<String, Object> fragments = new HashMap<>();

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    // dispatchOptionsItemSelected: these fragments have no menus, so none handles an item.
    public final boolean o() {
        return false;
    }

    // A move of the fragments to a new state; they keep none.
    public final void N() {
    }

    public final Object findFragmentByTag(String tag) {
        // Only the map is searched here, whereas androidx looks through the added fragments and
        // then the active ones.
        return fragments.get(tag);
    }
}
