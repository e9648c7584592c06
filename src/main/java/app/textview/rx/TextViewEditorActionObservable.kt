/*
 * Rx Observable that, on each subscription, attaches a new EditorActionDisposable to the TextView
 * and hands that same object to the observer as its Disposable. Mode 0 passes 0 through, and every
 * other mode becomes 1.
 */
package app.textview.rx

import android.widget.TextView
import com.jakewharton.rxbinding3.internal.checkMainThread
import io.reactivex.Observable
import io.reactivex.Observer

// mode 0 emits TextViewEditorActionEvent values, any other mode emits the action id
class TextViewEditorActionObservable(
    private val textView: TextView,
    private val handled: (Any) -> Boolean,
    private val mode: Int
) : Observable<Any>() {

    override fun subscribeActual(observer: Observer<in Any>) {
        when (mode) {
            0 -> {
                when {
                    // checkMainThread reports the error to the observer itself when off the main
                    // thread, so nothing more is done.
                    !checkMainThread(observer) -> {
                        // do nothing
                    }

                    else -> {
                        val listener = EditorActionDisposable(textView, observer, handled, 0)
                        // onSubscribe comes first so the observer holds its Disposable before any
                        // action arrives; setting the listener replaces any earlier one on this
                        // view.
                        observer.onSubscribe(listener)
                        textView.setOnEditorActionListener(listener)
                    }
                }
            }

            else -> when {
                !checkMainThread(observer) -> {
                    // do nothing
                }

                else -> {
                    val listener = EditorActionDisposable(textView, observer, handled, 1)
                    observer.onSubscribe(listener)
                    textView.setOnEditorActionListener(listener)
                }
            }
        }
    }
}
