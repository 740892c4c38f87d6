// Stand-in for androidx.activity.SystemBarStyle's default dark-mode test: dark when the configuration says night mode.
package b;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class D_2 implements Function1<Resources, Boolean> {
    public static final Function1 e_2 = new D_2();

    @Override
    public Boolean invoke(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
