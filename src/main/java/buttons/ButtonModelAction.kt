package buttons

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import java.io.Serializable

/**
 * Ends the busy state of a button once the work it started is done; kind says whose work it was
 * (0 a profile photo removal, 2 the about-me questions fetch, 3 a bundle cancel, 4 a wallet
 * confirmation).
 */
class ButtonModelAction(val buttonModel: ButtonModel, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        buttonModel.markIdle()
    }
}
