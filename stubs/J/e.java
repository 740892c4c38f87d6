// Stand-in for androidx.core.os.ExecutorCompat.HandlerExecutor: runs tasks on a Handler.
package J;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class e implements Executor {
    private final Handler handler;

    public e(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
