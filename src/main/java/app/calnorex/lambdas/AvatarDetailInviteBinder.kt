/*
 * Fills the invite area of an avatar detail card from the component's model when applied to a
 * ConstraintLayout. One test decides the title, the description and whether the invite button
 * shows: the owning space must be a Network that can invite. Otherwise a host-support title is
 * shown, with a description built from the host's plural silo part. The button's visibility and an
 * InviteButtonStyler for it are passed together to toggleVisibilityWithAction.
 */
package app.calnorex.lambdas

import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.SiloData
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.calnorex.components.AvatarDetailComponent

class AvatarDetailInviteBinder(
    private val binding: ComponentAvatarDetailBinding,
    private val component: AvatarDetailComponent
) : (ConstraintLayout) -> Unit {

    override fun invoke(view: ConstraintLayout) {
        // canInvite is only evaluated once the owning space is known to be a Network, so any other
        // space type gives false without calling it.
        val isInviteButtonVisible = component.model.owningSpace is Network
            && component.model.owningSpace.canInvite()

        val inviteTitle = if (isInviteButtonVisible) {
            MNString.fromStringRes(R.string.people_explorer_invite_title)
        } else {
            MNString.fromStringRes(R.string.people_explorer_host_support_title_template)
        }

        val inviteDescription = if (isInviteButtonVisible) {
            MNString.fromStringRes(R.string.people_explorer_invite_description_template)
        } else {
            // The host-support description template is filled with the plural form of the owning
            // space's host silo part.
            MNString.fromStringRes(
                R.string.people_explorer_host_support_description_template,
                component.model.owningSpace.getHostSiloPart(SiloData.SiloPart.PLURAL)
            )
        }

        // The title is set as HTML, while the description is resolved to plain text against the
        // component's view context.
        binding.inviteTitle.setTextAsHtml(inviteTitle)
        binding.inviteDescription.text = inviteDescription.get(component.viewContext)

        binding.inviteButton.toggleVisibilityWithAction(
            isInviteButtonVisible,
            InviteButtonStyler(binding, component),
        )
    }
}
