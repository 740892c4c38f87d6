// Stand-in for androidx.emoji2.text.TypefaceEmojiRasterizer: its cached glyph and exclusion bits.
package W;

public final class x_2 {
    public int c;
}
