package profilehandlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.profile.screens.LegacyProfileEditFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** The edited profile was saved (kind 9): the loading dialog closes and the caller goes on. */
class ProfileSaveCallback(
    private val fragment: LegacyProfileEditFragment,
    private val onSaved: MNAction,
    private val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        LoadingDialog.close()
        onSaved.run()
    }
}
