package actions

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Runs the completion once the error dialog is dismissed (kinds 8 and 9). */
class ErrorDismissAction(private val kind: Int, private val onComplete: MNAction) : MNAction, Serializable {
    override fun runThrows() {
        onComplete.run()
    }
}
