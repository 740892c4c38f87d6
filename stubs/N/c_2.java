// Stand-in for R8's API 31 outlines of ContentInfo.Builder calls: handed to the platform builder.
package N;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class c_2 {
    public static ContentInfo.Builder e(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void i(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void j(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void k(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
