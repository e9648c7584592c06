/*
 * A runnable action that puts a button model back into its idle state; the variant has no effect,
 * because every branch, including the default, calls markIdle.
 */
package onboarding.profile

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import java.io.Serializable

class IdleButtonAction(
    val model: ButtonModel,
    val variant: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (variant) {
            0 -> model.markIdle()
            1 -> model.markIdle()
            2 -> model.markIdle()
            3 -> model.markIdle()
            else -> model.markIdle()
        }
    }
}
