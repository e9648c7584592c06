package app.dispatch7

import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.common.util.concurrent.ListenableFuture

/**
 * Kind 22: the delegate worker's startWork future is done. Under the worker's lock, a stop asked
 * for meanwhile (c) turns the result into a retry; otherwise the delegate's result becomes the
 * tracking worker's own.
 */
class BiDispatchingRunnable(
    private val worker: ConstraintTrackingWorker,
    private val innerFuture: ListenableFuture<ListenableWorker.Result>,
    private val kind: Int
) : Runnable {
    override fun run() {
        synchronized(worker.b) {
            if (worker.c) {
                worker.d.set(ListenableWorker.Result.retry())
            } else {
                worker.d.setFuture(innerFuture)
            }
        }
    }
}
