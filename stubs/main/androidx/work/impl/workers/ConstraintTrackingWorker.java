// Stand-in for WorkManager's ConstraintTrackingWorker, whose lock, flag and future are package-private.
package androidx.work.impl.workers;

import c.c.c.a.a.a_2;

public class ConstraintTrackingWorker {
    // lock for k and l
    public final Object j_2 = new Object();
    // true when the constraints are no longer met
    public volatile boolean k;
    // the worker's own result
    public final Result l = new Result();

    // asks WorkManager to run the work again later
    public void b() {
        l.retry = true;
    }

    public static class Result {
        public boolean retry;
        public a_2 future;

        // takes its result from the given future
        public boolean n(a_2 f) {
            future = f;
            return true;
        }
    }
}
