package app.dispatch2

import android.view.View
import android.view.ViewTreeObserver
import com.syrino.android.app.callbacks.OnScrollChangedEvent
import com.syrino.android.app.callbacks.OnScrollChangedEventObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * The listener behind OnScrollChangedEventObservable: each scroll change in the view's tree is
 * sent to the observer until it disposes, which takes the listener off the tree.
 */
class ScrollChangedListener(
    private val observable: OnScrollChangedEventObservable,
    private val view: View,
    private val observer: Observer<in OnScrollChangedEvent>
) : MainThreadDisposable(), ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        if (!isDisposed) observer.onNext(OnScrollChangedEvent(view))
    }

    override fun onDispose() {
        view.viewTreeObserver.removeOnScrollChangedListener(this)
    }
}
