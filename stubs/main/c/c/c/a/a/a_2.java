// Stand-in for the listenable future that WorkerStartRunnable hands to a worker.
package c.c.c.a.a;

import java.util.concurrent.Future;

public interface a_2<V> extends Future<V> {
}
