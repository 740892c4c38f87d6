// Stand-in for the thread factory of WebViewCompatAdapter's thread pool: plain platform threads.
package n;

import java.util.concurrent.ThreadFactory;

public final class b_2 implements ThreadFactory {
    // kind is R8's id of the merged class; this stand-in has one kind only.
    public b_2(int kind) {
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r);
    }
}
