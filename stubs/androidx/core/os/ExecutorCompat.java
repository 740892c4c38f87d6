// Stand-in for androidx.core.os.ExecutorCompat: its executor that runs tasks on a Handler.
package androidx.core.os;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ExecutorCompat {
    public static final class HandlerExecutor implements Executor {
        private final Handler handler;

        public HandlerExecutor(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(Runnable command) {
            // Unlike androidx, this does not check command for null.
            if (!handler.post(command)) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }
}
