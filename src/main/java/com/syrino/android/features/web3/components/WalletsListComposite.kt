package com.syrino.android.features.web3.components

import androidx.recyclerview.widget.LinearLayoutManager
import app.handlers.MultiplexConsumer
import app.wallet.callbacks.WalletProviderConsumer
import app.wallet.callbacks.WalletUnlinkAction
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * The intro line, a link that adds a wallet through one of the wallet apps, and the paged list of
 * the user's wallets. Tapping a wallet selects it; the unlink button asks before unlinking.
 */
class WalletsListComposite(model: WalletsListModel)
    : BaseCompositeComponent<WalletsListComposite, WalletsListModel>(model)
{
    val walletsListModel: WalletsListModel
        get() = model

    private val introComponent = TextComponent.create(MNString.EMPTY, TextStyle.TEXT_STYLE_3_GREY_4_REGULAR)
    /** The add-wallet link; it is busy while a new wallet is being linked. */
    val headerText: TextComponent = TextComponent.create(R.string.connect_wallet,
            TextStyle.TEXT_STYLE_3_GREY_1_BOLD, clickHandler = WalletProviderConsumer<TextModel>(this, 0))
    val addWalletComponent: TextComponent
        get() = headerText
    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    lateinit var walletsListAdapter: LegacyComponentAdapter<Wallet>
        private set
    private var shownList = model.walletsList

    fun canScrollDown(): Boolean = isLayoutInitialized && recyclerComponent.recycler.canScrollVertically(1)

    fun canScrollUp(): Boolean = isLayoutInitialized && recyclerComponent.recycler.canScrollVertically(-1)

    /** Selects the tapped wallet, alone, and tells the screen. */
    fun onItemClickedHandler(itemModel: WalletListItemModel, wallet: Wallet)
    {
        (model.walletsList as? Wallets)?.deselectAllWallets()
        wallet.selected = true
        walletsListAdapter.notifyDataSetChanged()
        model.onSelectWalletHandler?.invoke(wallet)
    }

    override fun onSetupComponents()
    {
        headerText.withTopMarginRes(R.dimen.pixel_16dp).withBottomMarginRes(R.dimen.pixel_16dp)
        walletsListAdapter = createAdapter()
        recyclerComponent.model.apply {
            layoutManager = LinearLayoutManager(viewContext)
            adapter = walletsListAdapter
            setEnableNestedScrolling(true)
        }
        addComponent(introComponent)
        addComponent(headerText)
        addComponent(recyclerComponent)
    }

    private fun createAdapter() = LegacyComponentAdapter.create(this, model.walletsList, viewContext).apply {
        registerComponentBinder(object : ComponentBinder<Wallet>
        {
            override fun createComponent(): BaseComponent<*, *> = WalletListItemComposite(WalletListItemModel())

            override fun canBind(data: Wallet): Boolean = true

            override fun populateComponent(component: BaseComponent<*, *>, data: Wallet)
            {
                val item = component as WalletListItemComposite
                item.model.wallet = data
                item.model.canUnlink = model.canUserUnlink
                item.model.setOnClickHandler(MultiplexConsumer(this@WalletsListComposite, item.model, -1))
                item.model.onUnlinkClickedHandler = WalletUnlinkAction(this@WalletsListComposite, item.model, data)
                item.model.markDirty()
            }
        })
    }

    override fun onPopulateView()
    {
        introComponent.model.setText(model.introText)
        introComponent.model.markDirty()
        // A list handed in since the last population replaces the adapter's source.
        if (shownList !== model.walletsList) {
            shownList = model.walletsList
            walletsListAdapter.updateSource(model.walletsList)
        }
    }

    override fun onRenderLayout() {}
}
