package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Under the worker's lock, either calls {@code b()} on the worker or hands the given future to its {@code l} future.
 */

public class WorkerStartRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final c.c.c.a.a.a_2 future;

    public WorkerStartRunnable(ConstraintTrackingWorker worker, c.c.c.a.a.a_2 future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        // k is read and acted on while holding j_2, so the check and the call it selects run as
        // one step for any other code that locks j_2.
        synchronized (worker.j_2) {
            if (worker.k) {
                worker.b();
            } else {
                worker.l.n(future);
            }
        }
    }
}
