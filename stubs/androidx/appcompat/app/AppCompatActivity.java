// Stand-in for androidx.appcompat.app.AppCompatActivity: a FragmentActivity, as the Tauri activity extends it.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
