// Stand-in for androidx.emoji2.text.EmojiProcessor.EmojiProcessCallback.
package W;

public interface q_2 {
    // getResult.
    Object a();

    // handleEmoji.
    boolean d(CharSequence text, int start, int end, x_2 rasterizer);
}
