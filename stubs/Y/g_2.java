// Stand-in for androidx.emoji2.viewsintegration.EmojiTextViewHelper: keeps the text view it serves.
package Y;

import android.widget.TextView;

public final class g_2 {
    public final TextView a;

    public g_2(TextView textView) {
        this.a = textView;
    }
}
