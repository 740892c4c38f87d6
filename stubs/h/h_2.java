// Stand-in for androidx.appcompat.app.AppCompatActivity: a plain Activity with what the code reads from it.
package h;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class h_2 extends Activity {
    // FragmentActivity's fragment controller: x.d is the host callbacks holding the fragment manager.
    public final Fragments x = new Fragments(new a0.u_2(this));
    // The view models of this activity, by class.
    public final Map<Class<?>, Object> viewModels = new HashMap<>();

    // Stand-in for androidx.fragment.app.FragmentController.
    public static final class Fragments {
        public final Object d;

        Fragments(Object host) {
            this.d = host;
        }
    }
}
