/*
 * Shows the detail card for one avatar from the people grid: either a member's name, description
 * and buttons, or an invite block when the avatar is a placeholder. onInitializeLayout styles the
 * views and wires every click listener once. onPopulateView picks which of the two blocks is
 * visible and hands it to its binder, and it also reruns whenever a private-chat toggle event
 * arrives. All state comes from AvatarDetailModel, while the companion functions give outside
 * binders and listeners the private binding and the blurred outer avatar URL.
 */
package com.syrino.android.features.calnorex.components

import android.content.res.ColorStateList
import android.view.View
import app.calnorex.lambdas.AvatarDetailBinder
import app.calnorex.lambdas.AvatarDetailClickHandler
import app.calnorex.lambdas.AvatarDetailInviteBinder
import com.google.android.material.snackbar.ClickDispatchListener

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The constructor is private, so instances come only from create(), each with its own fresh model.
 */
class AvatarDetailComponent private constructor(
    model: AvatarDetailModel
) : BaseComponent<AvatarDetailComponent, AvatarDetailModel>(model) {

    /**
     * Binds the generated view class to the component's root view, and all view setup below goes
     * through it.
     */
    private val binding: ComponentAvatarDetailBinding by AutoComponentViewBinding(this) {
        ComponentAvatarDetailBinding.bind(it)
    }

    // Blurred, zoomed-in copy of the avatar; GIFs use their first frame
    private val outerAvatarUrl: String
        get() = ImgUtil.generateZoomedInImagePath(
            ImgUtil.generateBlurImagePath(
                if (model.avatar.avatarUrl.contains(".gif"))
                    ImgUtil.generateFirstFrameImagePath(model.avatar.avatarUrl)
                else
                    model.avatar.avatarUrl,
                resolveDimen(R.dimen.pixel_208dp),
                resolveDimen(R.dimen.pixel_208dp)
            ),
            1.25f
        )

    companion object {
        // A new model starts with an empty MemberData and takes Network.current() at this moment
        // as its owning space.
        fun create(): AvatarDetailComponent = AvatarDetailComponent(AvatarDetailModel())

        /** The blurred outer avatar of [component], for the binders that fill its views. */
        @JvmStatic
        fun getOuterAvatarUrl(component: AvatarDetailComponent): String = component.outerAvatarUrl

        /** The views of [component], for the binders and listeners that update them. */
        @JvmStatic
        fun getBinding(component: AvatarDetailComponent): ComponentAvatarDetailBinding = component.binding
    }

    override fun onInitializeLayout(view: View) {
        // The event payload is ignored, and any toggle just rebinds whichever block is showing
        // from the current model.
        TogglePrivateChatHandler().subscribeToEvent(this) { _ ->
            onPopulateView()
        }
        ColorPainter.paintBackground(binding.root, ifDarkLight(MNColor.grey_1, MNColor.fillColor))

        // The avatar and View profile open the member's profile, Chat their chat (AvatarDetailClickHandler).
        binding.avatarInnerIcon.setOnClickListener(AvatarDetailClickHandler(this, 0))

        // setTextAppearance also applies the style's text colour, so setTextColor must come after
        // it to take effect; every text view below keeps the same order.
        binding.avatarName.apply {
            setTextAppearance(R.style.TextStyle2_Bold)
            setTextColor(ifDarkLight(MNColor.grey_8, MNColor.textPrimaryColor))
        }
        binding.avatarDescription.apply {
            setTextAppearance(R.style.TextStyle4_Placeholder_Medium)
            setTextColor(ifDarkLight(MNColor.grey_6, MNColor.textSecondaryColor))
        }

        // All three handlers share one class and differ only by the index: 0 for the avatar, 1 for
        // the primary button and 2 for the secondary button.
        binding.primaryButton.setOnClickListener(AvatarDetailClickHandler(this, 1))

        binding.secondaryButton.apply {
            setButtonModel(
                ButtonViewModel.asFill(
                    MNString.fromStringRes(R.string.people_explorer_view_profile),
                    0,
                    ifDarkLight(MNColor.grey_2, MNColor.fillSecondaryColor),
                    ifDarkLight(MNColor.grey_8, MNColor.textPrimaryColor)
                )
            )
            // this@AvatarDetailComponent is needed here because inside apply the bare this is the
            // button.
            setOnClickListener(AvatarDetailClickHandler(this@AvatarDetailComponent, 2))
        }

        binding.inviteTitle.apply {
            setTextAppearance(R.style.TextStyle2_Bold)
            setTextColor(ifDarkLight(MNColor.grey_8, MNColor.textPrimaryColor))
        }

        binding.inviteDescription.apply {
            setTextAppearance(R.style.TextStyle4_Placeholder_Medium)
            setTextColor(ifDarkLight(MNColor.grey_6, MNColor.textSecondaryColor))
        }

        // Invite copies the owning space's referral link (ClickDispatchListener 10 logs the share event).
        binding.inviteButton.setOnClickListener(ClickDispatchListener(binding, this, 10))

        // The tint colour is resolved once, here, against viewContext.
        binding.closeButton.apply {
            imageTintList =
                ColorStateList.valueOf(ifDarkLight(MNColor.grey_6, MNColor.iconColor).get(viewContext))
            // The lambda reads model.onCloseClickListener at tap time, so a callback assigned
            // after layout, as CalnoRexComponent does, is the one that runs.
            setOnClickListener {
                model.onCloseClickListener()
            }
        }
    }

    override fun onPopulateView() {
        // Shows exactly one of the member details or the invite block: a placeholder avatar gets
        // the invite for the owning space, a real member their details and buttons.
        binding.detailLayout.toggleVisibilityWithAction(!model.avatar.isPlaceholder, AvatarDetailBinder(binding, this))

        binding.inviteLayout.toggleVisibilityWithAction(model.avatar.isPlaceholder, AvatarDetailInviteBinder(binding, this))
    }

    override fun getLayoutResource(): Int = R.layout.component_avatar_detail

    /**
     * There is no render-time work, because all content is bound in onPopulateView.
     */
    override fun onRenderLayout() {}

}
