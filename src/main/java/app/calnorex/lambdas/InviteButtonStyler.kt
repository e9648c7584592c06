/*
 * Sets the invite button's model to a filled button with the invite label, colored with the owning
 * space's theme button color.
 */
package app.calnorex.lambdas

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.features.calnorex.components.AvatarDetailComponent
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.views.ButtonView

class InviteButtonStyler(val binding: ComponentAvatarDetailBinding, val component: AvatarDetailComponent) : (ButtonView) -> Unit {
    /**
     * The ButtonView argument is not read, and the model is always written to
     * binding.inviteButton.
     */
    override fun invoke(buttonView: ButtonView) {
        binding.inviteButton.buttonModel = ButtonViewModel.asFill(
            MNString.fromStringRes(R.string.people_explorer_invite_button),
            0,
            component.model.owningSpace.theme.buttonColor
        )
    }
}
