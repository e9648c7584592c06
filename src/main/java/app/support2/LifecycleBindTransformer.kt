/*
 * Ties an Observable's subscription to the lifecycle of the given subscription handler, so the
 * stream ends when that lifecycle ends.
 */
package app.support2

import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class LifecycleBindTransformer(
    private val handler: SubscriptionHandler,
) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        var source: Observable<Any> = upstream
        val h = handler
        // The checks run in order: a LifecycleProvider binds directly, a BaseComponent binds
        // through its root view, and any other handler returns the stream unbound.
        when (h) {
            is LifecycleProvider<*> -> source = source.bindToLifecycle(h)
            is BaseComponent<*, *> -> source = source.bindToLifecycle(h.rootView)
        }
        return source
    }
}
