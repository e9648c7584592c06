/*
 * Fills the avatar detail card from component.model.avatar each time it is invoked with the card's
 * root ConstraintLayout. It loads both avatar images, the name, a description line and an optional
 * chat button, then updates the layout constraints to match. A feature flag decides the
 * description. With the flag on, similarities already present are shown, or they are fetched for a
 * non-empty avatar while a spinner shows. With the flag off, the mini bio is shown.
 */
package app.calnorex.lambdas

import android.graphics.PorterDuff
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.visible
import com.syrino.android.features.calnorex.components.AvatarDetailComponent
import com.syrino.android.models.view.ButtonViewModel
import app.compose.lambdas.UiConfigLambda
import app.handlers.MultiplexConsumer

class AvatarDetailBinder(val binding: ComponentAvatarDetailBinding, val component: AvatarDetailComponent) : (ConstraintLayout) -> Unit {
    override fun invoke(constraintLayout: ConstraintLayout) {
        with(binding) {
            avatarInnerIcon.setAvatarUrl(component.model.avatar.avatarUrl)
            avatarOuterIcon.setAvatarUrl(AvatarDetailComponent.getOuterAvatarUrl(component))
            // The outer avatar is tinted with one of two colors picked by ifDarkLight, and
            // SRC_ATOP paints that color only over the image's opaque pixels.
            avatarOuterIcon.setAvatarTint(
                ifDarkLight(
                    MNColor.black_alpha20,
                    MNColor.semantic_placeholder
                ), PorterDuff.Mode.SRC_ATOP
            )
            avatarName.text = component.model.avatar.fullName
            // Both views start hidden on every bind, so each branch below only has to make visible
            // what it shows.
            avatarDescription.gone()
            spinnerView.gone()
            if (Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_PROFILE_SIMILARITIES)) {
                if (component.model.avatar.hasSimilarities) {
                    avatarDescription.text = component.model.avatar.similarities
                    avatarDescription.visible()
                } else if (component.model.avatar.isNotEmpty) {
                    // Show the spinner while the similarities are fetched
                    spinnerView.visible()
                    // Blanks any text left from an earlier bind while the description itself stays
                    // hidden.
                    avatarDescription.text = ""
                    // The last argument is a kind-2 handler, and its branch hides the spinner and
                    // the description again when it is called.
                    Person.create(component.model.avatar).fetchSimilarities(
                        this@AvatarDetailBinder.component,
                        MultiplexConsumer(this@AvatarDetailBinder.component, binding, 7),
                        AvatarInviteResultHandler(binding, 2)
                    )
                } else {
                    spinnerView.gone()
                }
            } else {
                avatarDescription.text = component.model.avatar.miniBio
                avatarDescription.visible()
            }
            // Computed once and used for both the button's visibility and the constraint update,
            // so the two always agree.
            val isPrivateChatEnabled = User.current().isPrivateChatEnabled(component.model.avatar)
            primaryButton.toggleVisibilityWithAction(isPrivateChatEnabled) {
                it.buttonModel = ButtonViewModel.asFill(
                    MNString.fromStringRes(R.string.chat),
                    0,
                    component.model.owningSpace.theme
                )
            }
            constraintLayout.updateConstraints(UiConfigLambda(isPrivateChatEnabled, binding, 5))
        }
    }
}
