package com.syrino.android.features.talrinor.views.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.profile.screens.DispatchingConsumer
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/**
 * The full-screen form of the welcome checklist's completion message; its link runs the
 * completion action handed in as the "dismiss" argument.
 */
class TalriNorCompleteFragment : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        @JvmStatic
        fun create(onComplete: MNAction) = TalriNorCompleteFragment().apply {
            if (onComplete is Serializable) arguments = Bundle().apply { putSerializable("dismiss", onComplete) }
        }
    }

    val completeAction: Lazy<MNAction> = lazy { arguments?.getSerializable("dismiss") as? MNAction ?: RxUtil.getEmptyAction() }

    override fun isPopupNavigation() = true

    override fun onSetupComponents()
    {
        addBodyComponent(TextComponent.create(R.string.welcome_template, TextStyle.TEXT_STYLE_1_GREY_1_BOLD))
        addBodyComponent(TextComponent.create(R.string.return_checklist, TextStyle.TEXT_STYLE_3_GREY_1_BOLD,
                clickHandler = DispatchingConsumer<TextModel>(this, 24)))
        withBodyMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_16dp)
    }
}
