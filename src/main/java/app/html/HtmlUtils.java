/*
 * Builds a page by appending the body and suffix to the prefix. The StringBuilder itself is
 * changed, so reusing one prefix across calls keeps the earlier bodies in it.
 */
package app.html;

public final class HtmlUtils {
    // The page handed to loadDataWithBaseURL: the head and opening tags, the body, then the closing tags.
    public static String wrap(StringBuilder prefix, String body, String suffix) {
        return prefix.append(body).append(suffix).toString();
    }
}
