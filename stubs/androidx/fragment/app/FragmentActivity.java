// Stand-in for androidx.fragment.app.FragmentActivity: a plain Activity with what the code reads from it.
package androidx.fragment.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends Activity {
    public final FragmentController mFragments = new FragmentController(new FragmentHostCallback(this));
    // The view models of this activity, by class.
    public final Map<Class<?>, Object> viewModels = new HashMap<>();
}
