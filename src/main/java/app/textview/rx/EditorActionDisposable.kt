/*
 * Acts as both the listener and the Disposable: attached to a TextView, it forwards editor actions
 * that pass the handled predicate to an Rx observer.
 */
package app.textview.rx

import android.view.KeyEvent
import android.widget.TextView
import com.jakewharton.rxbinding3.widget.TextViewEditorActionEvent
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

// mode 0 emits TextViewEditorActionEvent values, any other mode emits the action id
class EditorActionDisposable(
    private val view: TextView,
    private val observer: Observer<in Any>,
    private val handled: (Any) -> Boolean,
    private val mode: Int
) : MainThreadDisposable(), TextView.OnEditorActionListener {

    /**
     * MainThreadDisposable runs this on the main thread on disposal; clearing the listener stops
     * the view calling back afterwards.
     */
    override fun onDispose(): Unit = when (mode) {
        0 -> view.setOnEditorActionListener(null)
        else -> view.setOnEditorActionListener(null)
    }

    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        return when (mode) {
            0 -> {
                val event = TextViewEditorActionEvent(view, actionId, keyEvent)
                try {
                    // Returning true marks the action consumed; false, after disposal or when
                    // handled rejects it, leaves the view's default handling.
                    if (!isDisposed && handled(event)) {
                        observer.onNext(event)
                        return true
                    }
                } catch (e: Exception) {
                    // An exception from handled or onNext ends the stream with onError and
                    // disposes, detaching the listener, then false is returned.
                    observer.onError(e)
                    this.dispose()
                }
                false
            }

            else -> {
                try {
                    if (!isDisposed && handled(actionId)) {
                        observer.onNext(actionId)
                        return true
                    }
                } catch (e: Exception) {
                    observer.onError(e)
                    this.dispose()
                }
                false
            }
        }
    }
}
