// Stand-in for WorkManager's ConstraintTrackingWorker, whose lock, flag and future are package-private.
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingWorker {
    // guards areConstraintsUnmet and future
    public final Object lock = new Object();
    // true when the constraints are no longer met
    public volatile boolean areConstraintsUnmet;
    // the worker's own result
    public final SettableResult future = new SettableResult();

    // asks WorkManager to run the work again later
    public void setFutureRetry() {
        future.retry = true;
    }

    public static class SettableResult {
        public boolean retry;
        public ListenableFuture<?> source;

        // takes its result from the given future
        public boolean setFuture(ListenableFuture<?> f) {
            source = f;
            // This stub always returns true and only stores f; WorkManager's SettableFuture
            // returns false once the future is already done.
            return true;
        }
    }
}
