/*
 * Reports a dialog's dismissal to a consumer, using a shared Ref.BooleanRef that records whether
 * the user accepted, such as one set by FlagSetterAction.
 */
package app.user.actions

import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.OnDialogDismissListener
import app.callbacks4.TaskCallback
import kotlin.jvm.internal.Ref

class DialogDismissListener(
    private val accepted: Ref.BooleanRef,
    private val onDismiss: MNConsumer<Any?>,
    private val mode: Int,
) : OnDialogDismissListener {

    /**
     * This constructor always uses mode 0, so the consumer hears about every dismissal.
     */
    constructor(onDismiss: TaskCallback<Any?>, accepted: Ref.BooleanRef) : this(accepted, onDismiss, 0)

    override fun onDismiss(intent: Intent?) {
        when (mode) {
            // Passes the Boolean itself, true or false, on each dismissal.
            0 -> onDismiss.accept(accepted.element)
            // Any other mode stays silent after acceptance and passes an empty MNOptional only
            // when the dialog closed unaccepted.
            1 -> if (!accepted.element) onDismiss.accept(MNOptional<Any?>(null))
            else -> if (!accepted.element) onDismiss.accept(MNOptional<Any?>(null))
        }
    }
}
