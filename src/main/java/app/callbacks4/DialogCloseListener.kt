package app.callbacks4

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.app.callbacks.OnDialogDismissListener
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs when a dialog or popup closes; [mode] picks the work. 3 and 4 refresh the profile photo
 * avatar and its add/delete button after the photo dialog, 5 passes the result on to the save
 * action when Save was pressed, and the privacy popup's listener runs onSuccess once the terms were
 * accepted and onError otherwise.
 */
class DialogCloseListener private constructor(
    private val mode: Int,
    private val args: Array<Any?>
) : OnDialogDismissListener, Serializable {

    constructor(confirmSave: AtomicBoolean, onSaveAction: MNConsumer<Intent>, mode: Int) :
        this(mode, arrayOf(confirmSave, onSaveAction))

    constructor(onError: MNAction, onSuccess: MNAction) : this(PRIVACY, arrayOf(onError, onSuccess))

    constructor(model: ExternalAccountManagementFragmentModel, button: ButtonModel, mode: Int) :
        this(mode, arrayOf(model, button))

    constructor(model: ExternalProfilePhotoFragmentModel, avatar: StackedAvatarModel, mode: Int) :
        this(mode, arrayOf(model, avatar))

    @Suppress("UNCHECKED_CAST")
    override fun onDismiss(data: Intent?) {
        when (mode) {
            3 -> {
                val model = args[0] as ExternalAccountManagementFragmentModel
                val button = args[1] as ButtonModel
                model.refreshAvatar(model.avatarModel, button)
                button.markDirty()
            }
            4 -> {
                val model = args[0] as ExternalProfilePhotoFragmentModel
                model.refreshAvatar(args[1] as StackedAvatarModel, model.addDeleteButton)
                model.footerModel?.setNextButtonAsNext()
                model.footerModel?.markDirty()
            }
            5 -> if ((args[0] as AtomicBoolean).get()) (args[1] as MNConsumer<Intent>).accept(data ?: Intent())
            else -> {
                if (ExternalOnboarding.userCredentials.isTermsAccepted) (args[1] as MNAction).run()
                else (args[0] as MNAction).run()
            }
        }
    }

    private companion object {
        const val PRIVACY = 0
    }
}
