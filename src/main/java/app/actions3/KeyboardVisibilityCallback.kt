/*
 * Reads whether the soft keyboard (IME) is visible from the view's root window insets. It notifies
 * the consumer only when that state differs from the shared KeyboardHandler.listening flag, which
 * it updates before notifying.
 */
package app.actions3

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.utils.KeyboardHandler

class KeyboardVisibilityCallback(private val view: View,
                                 private val consumer: MNConsumer<Boolean>) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        val isVisible = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime())
        // If the view has no root insets, isVisible is null and neither the flag nor the consumer
        // is touched.
        isVisible?.let {
            if (isVisible != KeyboardHandler.listening) {
                KeyboardHandler.listening = isVisible
                consumer.accept(KeyboardHandler.listening)
            }
        }
    }
}
