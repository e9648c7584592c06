package com.syrino.android.features.web3.components

import app.wallet.callbacks.WalletItemConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.TextModel
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * A linked wallet: its provider and short address, and an unlink button where unlinking is
 * allowed. A tap anywhere but the button picks the wallet; a picked wallet is marked with a check.
 */
class WalletListItemComposite(model: WalletListItemModel)
    : BaseCompositeComponent<WalletListItemComposite, WalletListItemModel>(model)
{
    private val container = ContainerComponent.create()
    private val providerText = TextComponent.create(MNString.EMPTY, TextStyle.TEXT_STYLE_3_GREY_1_BOLD,
            clickHandler = MNConsumer<TextModel> { WalletItemConsumer(this, 1).accept(it) })
    private val addressText = TextComponent.create(MNString.EMPTY, TextStyle.TEXT_STYLE_4_GREY_4_REGULAR,
            clickHandler = MNConsumer<TextModel> { WalletItemConsumer(this, 2).accept(it) })
    private val unlinkButton = ButtonComponent(ButtonModel())

    /** Hands the click to the handler the list set on this item's model. */
    fun onItemClicked() = invokeClickListener(true)

    override fun onSetupComponents()
    {
        container.withVerticalPaddingRes(R.dimen.pixel_16dp)
        container.model.setOnClickHandler(WalletItemConsumer(this, 0))
        unlinkButton.model.apply {
            buttonText = MNString.fromStringRes(R.string.remove)
            setOnClickHandler(WalletItemConsumer(this@WalletListItemComposite, 4))
        }
        addComponent(container)
    }

    override fun onPopulateView()
    {
        val wallet = model.wallet
        container.clearChildren()
        providerText.model.setText(MNString.fromStringRes(R.string.provider_wallet_template,
                wallet.provider + if (wallet.selected) " \u2713" else ""))
        addressText.model.setText(MNString.fromString(wallet.shortAddress))
        container.addChild(providerText)
        container.addChild(addressText)
        if (model.canUnlink) {
            container.addChild(unlinkButton)
        }
    }

    override fun onRenderLayout() {}
}
