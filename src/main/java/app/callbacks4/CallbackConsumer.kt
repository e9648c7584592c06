package app.callbacks4

import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import com.syrino.android.app.callbacks.MNAction
import io.reactivex.functions.Consumer

/**
 * One consumer class serves several call sites; the branch index picks how the target is treated,
 * so each site must pass a matching target type.
 */
internal class CallbackConsumer(private val target: Any, private val branch: Int) : Consumer<Any?> {
  override fun accept(p: Any?) {
    // Branches 0-7 hand the emitted value to a function, the rest run an action on each text change
    when (branch) {
      0, 1, 2, 3, 4, 5, 6, 7 -> {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Unit).invoke(p)
      }

      else -> {
        // The cast fails fast with ClassCastException if these branches receive anything but an
        // after-text-change event.
        p as TextViewAfterTextChangeEvent
        (target as MNAction).run()
      }
    }
  }
}
