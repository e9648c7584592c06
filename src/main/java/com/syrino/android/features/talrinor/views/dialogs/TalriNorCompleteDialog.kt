package com.syrino.android.features.talrinor.views.dialogs

import android.os.Bundle
import app.talrinor.TalriNorAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/**
 * Shown once the welcome checklist is complete: it congratulates the member and offers to invite
 * others to the network. Closing it runs the action it was created with.
 */
class TalriNorCompleteDialog : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        @JvmStatic
        fun create(onDismiss: MNAction) = TalriNorCompleteDialog().apply {
            this.onDismiss = onDismiss
            if (onDismiss is Serializable) arguments = Bundle().apply { putSerializable("dismiss", onDismiss) }
        }
    }

    private var onDismiss: MNAction = RxUtil.getEmptyAction()

    /** Opens the invite screen of the current network. */
    val openJoin: Lazy<MNAction> = lazy {
        MNAction { FragmentNavigator.showFragment(InviteFragment.createForSpace(Network.current().id)) }
    }

    override fun isPopupNavigation() = true


    /** Closes the dialog, runs its dismiss action, then [then]. */
    fun dismiss(then: MNAction)
    {
        FragmentNavigator.handleBackPressed()
        (arguments?.getSerializable("dismiss") as? MNAction ?: onDismiss).run()
        then.run()
    }

    override fun onSetupComponents()
    {
        addBodyComponent(TextComponent.create(R.string.welcome_template, TextStyle.TEXT_STYLE_1_GREY_1_BOLD))
        addBodyComponent(TextComponent.create(R.string.invite_rationale, TextStyle.TEXT_STYLE_3_GREY_1_REGULAR)
            .withTopMarginRes(R.dimen.pixel_16dp))

        val invite = LegacyButtonComponent.create(R.string.invite, ButtonStyle.FILL_SPACE)
        (invite.model as LegacyButtonModel).setOnClickHandler { TalriNorAction(this, 0).run() }
        addFooterComponent(invite)

        val close = LegacyButtonComponent.create(R.string.close, ButtonStyle.TRANSPARENT_GREY_5)
        (close.model as LegacyButtonModel).setOnClickHandler { dismiss(RxUtil.getEmptyAction()) }
        addFooterComponent(close)

        withBodyMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_0dp)
        withFooterMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_0dp, R.dimen.pixel_40dp)
        withContainerBackgroundColorRes(R.color.white) // its grey_1 texts are for a light surface
    }
}
