package com.syrino.android.features.web3.adapters.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler

class Wallets : LegacyListIndexablePageableModel<Wallet>() {
    companion object {
        fun create(): LegacyIndexablePageableModel<Wallet> {
            return Wallets()
        }
    }

    /** Starts true so the first fetch runs; the server sends the whole list at once, so one fetch ends it. */
    override var hasNext: Boolean = true
    override val hasPrevious: Boolean
        get() = false
    override val loadStrategy: InfiniteLoadStrategy
        get() = InfiniteLoadStrategy.FORWARD

    fun deselectAllWallets() {
        // Clears the selection flag on every wallet in place without removing any.
        items.onEach { it.selected = false }
    }

    fun removeWallet(wallet: Wallet) {
        items.remove(wallet)
    }

    /**
     * Each call appends the returned wallets to the items already loaded and reports how many were
     * added, zero for an empty page.
     */
    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // No page or offset is sent: the first answer holds the whole list.
        NetworkPresenter.getWalletsList(
            handler,
            onSuccess = { wallets ->
                items.addAll(wallets.items)
                hasNext = false
                onSuccess.accept(wallets.size())
            },
            onError = { error -> onError.accept(error) }
        )
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // Wallets load forward only; there is nothing to fetch backwards.
    }
}
