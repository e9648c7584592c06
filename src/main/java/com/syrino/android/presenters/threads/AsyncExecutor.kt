package com.syrino.android.presenters.threads

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object AsyncExecutor {

    private val executor: ThreadPoolExecutor
    init {
        // The queue holds at most 10 waiting tasks; only once it is full does the pool grow past 5
        // threads, up to 128. A task submitted when 128 threads are busy and 10 are queued is
        // rejected by the executor.
        val blockingQueue: BlockingQueue<Runnable> = LinkedBlockingQueue<Runnable>(10)
        val poolSize = 5
        val maxPoolSize = 128
        // Threads above the core 5 are discarded after sitting idle for 1 second.
        val timeout: Long = 1
        val threadFactory: ThreadFactory = object : ThreadFactory {
            // Shared across threads so every pool thread gets a distinct number: "Mighty #1",
            // "Mighty #2", and so on.
            private val mCount: AtomicInteger = AtomicInteger(0)
            override fun newThread(runnable: Runnable): Thread {
                return Thread(runnable, "Mighty #" + mCount.incrementAndGet())
            }
        }
        executor = ThreadPoolExecutor(poolSize, maxPoolSize, timeout, TimeUnit.SECONDS, blockingQueue, threadFactory)
    }

    /**
     * Subscribes to the given observable on a separate thread and delivers its results on the main thread.
     *
     * @param subscriptionHandler for keeping track of this subscription.
     * @param source Observable to be run
     * @param onNext Called with each emitted value
     * @param onError Called when the observable fails
     */
    @JvmStatic
    fun <T> execute(subscriptionHandler: SubscriptionHandler?, source : Observable<T>, onNext: MNConsumer<in T>,
                    onError: MNConsumer<Throwable>): Disposable {

        // subscribeOn moves the upstream work onto the pool, and the lifecycle binding comes
        // before observeOn, so callbacks land on the main thread.
        val handledObservable = source
                .subscribeOn(Schedulers.from(executor))
                .compose<T>(RxUtil.bindToLifecycle<T>(subscriptionHandler))
                .observeOn(AndroidSchedulers.mainThread())

        // Both callbacks go through safeInvoke, so they are never called directly by the
        // subscriber.
        val subNxt: (T) -> Unit = { value -> MNCallback.safeInvoke(onNext, value) }
        val disposable = handledObservable.subscribe(
                subNxt,
                { error: Throwable -> MNCallback.safeInvoke(onError, error) })
        return disposable
    }

    /**
     * Runs a generic command on a separate thread.
     *
     * @param subscriptionHandler for keeping track of this subscription.
     * @param action Command to be run
     */
    fun execute(subscriptionHandler: SubscriptionHandler?, action: MNAction): Disposable {
        return execute(subscriptionHandler,
                       Observable.create<Any> { emitter ->
                           MNCallback.safeInvoke(action)
                           // The action emits no values; completing right after it runs ends the
                           // subscription, and the empty consumers receive nothing on success.
                           emitter.onComplete()
                       },
                       RxUtil.getEmptyConsumer(), RxUtil.getEmptyConsumer())
    }
}
