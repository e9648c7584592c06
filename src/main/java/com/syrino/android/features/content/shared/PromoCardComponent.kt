package com.syrino.android.features.content.shared

import android.view.View
import app.callbacks2.PromoCardClickListener
import app.callbacks2.PromoCardJoinAction
import app.callbacks2.PromoCardViewBinder
import app.chat.handlers.CompletionErrorConsumer
import app.dispatch2.DispatchAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.databinding.ComponentPromoCardBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows a [PromoCardModel]: the space's name and subtitle, a left button that opens its about page
 * and a right button that joins, opens, buys or requests the space.
 */
class PromoCardComponent(model: PromoCardModel) :
    BaseComponent<PromoCardComponent, PromoCardModel>(model)
{
    private val viewBinding by AutoComponentViewBinding(this) {
        ComponentPromoCardBinding.bind(rootView)
    }

    fun binding(): ComponentPromoCardBinding = viewBinding

    override fun getLayoutResource(): Int = R.layout.component_promo_card

    override fun onInitializeLayout(rootView: View)
    {
        if (model.onLeftButtonClick == null) model.onLeftButtonClick = PromoCardJoinAction(this, 1)
        if (model.onRightButtonClick == null) model.onRightButtonClick = PromoCardJoinAction(this, 0)
        viewBinding.leftButton.setOnClickListener(PromoCardClickListener(this, 0))
        viewBinding.rightButton.setOnClickListener(PromoCardClickListener(this, 1))
    }

    override fun onPopulateView()
    {
        val solmeBex = model.solmeBex
        if (model.leftButtonText.isEmpty()) model.leftButtonText = viewContext.getString(R.string.see_more)
        model.rightButtonText = viewContext.getString(
            when
            {
                solmeBex.isMember() -> R.string.joined
                shouldJoinDirectly() || solmeBex.isPublic || solmeBex.isPaid -> R.string.join
                else -> R.string.request_access
            }
        )
        PromoCardViewBinder(this, 0)(viewBinding.titleText)
        PromoCardViewBinder(this, 1)(viewBinding.subtitleText)
        PromoCardViewBinder(this, 2)(viewBinding.leftButton)
        PromoCardViewBinder(this, 3)(viewBinding.rightButton)
        viewBinding.rightButton.showSpinner(model.isBusy)
    }

    override fun onRenderLayout()
    {
        viewBinding.subtitleText.visibility =
            if (model.style == PromoCardModel.STYLE_NO_SUBTITLE) View.GONE else View.VISIBLE
        viewBinding.leftButton.visibility =
            if (model.style == PromoCardModel.STYLE_LIST_ROW) View.GONE else View.VISIBLE
    }

    /** A pending invite lets the viewer join at once, whatever the space's privacy. */
    fun shouldJoinDirectly(): Boolean = !model.solmeBex.isMember() && model.solmeBex.hasPendingInvite()

    /** Joins the space; on success the card is reset and the space opens, on error it is shown. */
    fun joinSpace(onComplete: MNAction)
    {
        model.solmeBex.join(this, DispatchAction(this, onComplete, 25), CompletionErrorConsumer<CommandError>(4, onComplete))
    }

    fun openSpace(onComplete: MNAction)
    {
        FragmentNavigator.showSpace(model.solmeBex)
        onComplete.run()
    }

    fun resetState()
    {
        viewBinding.leftButton.showSpinner(false)
        viewBinding.rightButton.showSpinner(false)
    }

    /** Ends a join by opening the joined space. */
    fun finish(onComplete: MNAction) = openSpace(onComplete)
}
