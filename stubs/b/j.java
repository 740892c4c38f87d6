// Stand-in for androidx.activity.result.ActivityResultRegistry: the tables MainThreadTask's result kinds read.
package b;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class j {
    public final Map<Integer, String> a = new HashMap<>();
    public final List<String> d = new ArrayList<>();
    public final Map<String, d.d_2> e_2 = new HashMap<>();
    public final Map<String, Object> f = new HashMap<>();
    public final Bundle g = new Bundle();

    // dispatchResult: the owner's contract turns the code and data into the callback's result.
    public abstract boolean a(int requestCode, int resultCode, Intent data);
}
