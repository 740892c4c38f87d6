// Stand-in for androidx.core.view.ContentInfoCompat.BuilderCompat: the calls WebViewCompatAdapter implements.
package N;

import android.net.Uri;
import android.os.Bundle;

public interface d_2 {
    g_2 build();

    // setLinkUri.
    void i(Uri uri);

    // setFlags.
    void r(int flags);

    void setExtras(Bundle extras);
}
