/*
 * Runs one of fifteen callback bodies (cases 0 to 13 and a fallback) from a single serializable
 * consumer, choosing the body by an integer case index fixed at construction. The two captured
 * values are stored untyped and only cast to the types a case expects when the consumer is
 * accepted, so a mismatched index or capture fails with a ClassCastException at call time rather
 * than at construction. The bodies reset wallet lists after a wallet connects, start bundle
 * purchases, handle checklist item taps, pass on fetched items, refresh a recycler, add child
 * components, forward HTML link clicks and assign a view binding. Several cases build further
 * SwitchAction, ActionConsumer, RecyclerRefreshAction and RecyclerRefreshConsumer objects that
 * carry their own case numbers.
 */
package app.dispatch3

import androidx.viewbinding.ViewBinding
import app.actions2.ActionConsumer
import app.actions4.SwitchAction
import app.callbacks.RecyclerRefreshConsumer
import app.deferred.CallbackDispatchConsumer
import app.explorer.RecyclerRefreshAction
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.talrinor.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.talrinor.components.checklistitem.PostChecklistModel
import com.syrino.android.features.talrinor.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.talrinor.components.checklistitem.SuggestionChecklistModel
import com.syrino.android.features.talrinor.models.data.TalriNor
import com.syrino.android.features.talrinor.models.data.TalriNorItem
import com.syrino.android.features.talrinor.models.json.data.TalriNorData
import com.syrino.android.features.talrinor.views.fragments.TalriNorFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.ChildrenHostComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import org.jsoup.nodes.Element
import timber.log.Timber
import java.io.Serializable

/**
 * Consumer that holds two captured values and runs the callback body selected by [caseIndex].
 */
class CallbackDispatcher<T>(
    val first: Any?,
    val second: Any?,
    val caseIndex: Int
) : MNConsumer<T>, Serializable {
    /**
     * Every case casts first, second or arg to generic or otherwise unchecked types, so the
     * warning is silenced for the whole method.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(arg: T) {
        // Indexes 0 to 13 pick a named case; any other value, negative ones included, falls into
        // the else branch and is treated as the view-binding case.
        when (caseIndex) {
            0 -> {
                // The callback receives the connector's message serialized to JSON first, then the
                // accepted argument cast to a String as the second value.
                val onWeb3RequestSent = first as MNBiConsumer<String, String>
                val walletConnector = second as BaseWalletConnector
                onWeb3RequestSent.accept(
                    walletConnector.message.toJsonString(), arg as String
                )
            }
            // The action runs before the wallet list reset; case 2 and case 5 instead run their
            // action last, after the success toast.
            1 -> {
                val action = first as MNAction
                val connectWalletFragment = second as ExternalSelectWalletFragment
                action.run()

                // Clearing the list and then setting hasNext to true leaves an empty list that is
                // still marked as having more entries; the safe cast skips the flag when the list
                // is not a Wallets instance.
                val walletModel: WalletsListModel = connectWalletFragment.walletsListComponent.walletsListModel
                walletModel.walletsList.clear()
                val walletsList: LegacyIndexablePageableModel<Wallet> = walletModel.walletsList
                (walletsList as? Wallets)?.hasNext = true

                // The selected wallet is also cleared from the shared onboarding credentials, not
                // only from this fragment.
                ExternalOnboarding.userCredentials.clearSelectedWallet()

                val footerModel: ExternalOnboardingFooterModel? = connectWalletFragment.viewModel.footerModel
                // When the view model has no footer model, the button step is skipped and the rest
                // of the reset still runs.
                if (footerModel != null) {
                    footerModel.setNextButtonEnabled(false)
                    footerModel.markDirty()
                }

                // The list model is marked dirty only after both the list and the footer changes
                // are made.
                walletModel.markDirty()

                ToastUtil.showSuccess(R.string.connect_wallet_success)
            }
            // Follows the same reset as case 1, but for the legacy internal screen, whose
            // selection lives on the fragment and whose next button is a ButtonModel.
            2 -> {
                val internalSelectWalletFragment = first as LegacyInternalSelectWalletFragment
                val action = second as MNAction
                val walletModel: WalletsListModel = internalSelectWalletFragment.walletsListComponent.walletsListModel
                walletModel.walletsList.clear()
                val walletsList: LegacyIndexablePageableModel<Wallet> = walletModel.walletsList
                (walletsList as? Wallets)?.hasNext = true
                // A fresh empty Wallet replaces the previous selection instead of null, and the
                // next button is disabled to match.
                internalSelectWalletFragment.selectedWallet = Wallet()
                val buttonModel = internalSelectWalletFragment.nextButtonComponent.model as ButtonModel
                buttonModel.markDisabled()
                buttonModel.markDirty()
                walletModel.markDirty()

                ToastUtil.showSuccess(R.string.connect_wallet_success)
                action.run()
            }
            // Here the accepted argument is itself the action to run, and the captured values are
            // the form model and the confirmation screen.
            3 -> {
                val confirmWalletModel = first as ConfirmWalletModel?
                val confirmationFragment = second as LegacyInternalWalletConfirmationFragment
                val action = arg as MNAction
                LegacyAnalytics.sendEvent(
                    "submitted member_funnel",
                    "submit",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal"
                )
                // The analytics event is already sent before this line, so a null model throws a
                // NullPointerException only after the event goes out.
                confirmWalletModel!!.markBusy()
                // Both callbacks passed to the purchase capture the same action; they differ only
                // in class and in their case numbers, 23 and 29.
                PaymentController.buyBundle(
                    confirmationFragment,
                    confirmWalletModel.bundle,
                    confirmWalletModel.plan.id,
                    confirmWalletModel.wallet,
                    SwitchAction(action, confirmWalletModel, confirmationFragment, 23),
                    ActionConsumer(29, action)
                )
            }
            // Unlike cases 1, 2 and 5, the cast to Wallets here is unconditional, so a list of
            // another type throws before markDirty or the action run.
            4 -> {
                val walletsModel = first as WalletsListModel
                val action = second as MNAction
                val wallet = arg as Wallet
                // The created wallet is only logged; the list is cleared rather than given the new
                // entry.
                Timber.d("Result from Create Wallet: $wallet")
                walletsModel.walletsList.clear()
                (walletsModel.walletsList as Wallets).hasNext = true
                walletsModel.markDirty()
                ToastUtil.showSuccess(R.string.connect_wallet_success)
                action.run()
            }
            // Repeats case 2 step for step for the non-legacy InternalSelectWalletFragment.
            5 -> {
                val internalSelectWalletFragment = first as InternalSelectWalletFragment
                val action = second as MNAction
                val walletModel: WalletsListModel = internalSelectWalletFragment.walletsListComponent.walletsListModel
                walletModel.walletsList.clear()
                val walletsList: LegacyIndexablePageableModel<Wallet> = walletModel.walletsList
                (walletsList as? Wallets)?.hasNext = true
                internalSelectWalletFragment.selectedWallet = Wallet()
                val buttonModel = internalSelectWalletFragment.nextButtonComponent.model as ButtonModel
                buttonModel.markDisabled()
                buttonModel.markDirty()
                walletModel.markDirty()

                ToastUtil.showSuccess(R.string.connect_wallet_success)
                action.run()
            }
            // Mirrors case 3 for the non-legacy confirmation screen; the callbacks built here
            // carry case numbers 24 and 3.
            6 -> {
                val confirmWalletModel = first as ConfirmWalletModel?
                val confirmationFragment = second as InternalWalletConfirmationFragment
                val action = arg as MNAction
                LegacyAnalytics.sendEvent(
                    "submitted member_funnel",
                    "submit",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal"
                )
                confirmWalletModel!!.markBusy()
                PaymentController.buyBundle(
                    confirmationFragment,
                    confirmWalletModel.bundle,
                    confirmWalletModel.plan.id,
                    confirmWalletModel.wallet,
                    SwitchAction(action, confirmWalletModel, confirmationFragment, 24),
                    ActionConsumer(3, action)
                )
            }
            7 -> {
                // The item is checked before the post is selected, so the checked state is set
                // even if the selection request later fails.
                val checklistItemComponent: ChecklistItemComponent<*, *> = first as PostChecklistComponent
                val checklistItemModel = second as PostChecklistModel
                checklistItemComponent.checkItem()
                // The selection request is configured to show a spinner and log errors, and go
                // starts it.
                ContentController.selectPostId(checklistItemModel.post.postData.id)
                    .withSpinner(true)
                    .withLoggingErrorHandler()
                    .go()
            }
            8 -> {
                val checklistItemComponent: ChecklistItemComponent<*, *> = first as SuggestionChecklistComponent
                val checklistItemModel = second as SuggestionChecklistModel
                checklistItemComponent.checkItem()
                // The suggestion's action URL is handed to the deep-link manager after the item is
                // checked.
                DeepLinkManager.handleLink(checklistItemModel.suggestion.actionUrl, true, false)
            }
            9 -> {
                val element = first as TalriNor
                // The captured consumer and the fetched data are passed on unchanged, together
                // with the captured element.
                val action = second as MNConsumer<Int>
                val data = arg as TalriNorData
                TalriNor.handleFetchedItems(element, action, data)
            }
            10 -> {
                val recycler = first as RecyclerComponent
                val adapter = second as TalriNorFragment
                // The refreshing indicator is switched on only when it is not already on, so a
                // refresh already in progress is not toggled again.
                if (!recycler.isRecyclerRefreshing) {
                    recycler.toggleRecyclerRefreshing(true)
                }
                (adapter.componentAdapter as LegacyComponentAdapter<*>).forceRefresh(
                    RecyclerRefreshAction(recycler, 1),
                    RecyclerRefreshConsumer(recycler, 2)
                )
            }
            11 -> {
                // Same flow as case 7, except the post id is read from the item's data rather than
                // from a checklist model.
                val miniEventCardComponent: ChecklistItemComponent<*, *> = first as MiniEventCardComponent
                val checklistItem = second as TalriNorItem
                miniEventCardComponent.checkItem()
                ContentController.selectPostId(checklistItem.data.post.id)
                    .withSpinner(true)
                    .withLoggingErrorHandler()
                    .go()
            }
            12 -> {
                val host = first as ChildrenHostComponent<*, *>
                // The action is cast as nullable, so a null capture reaches safeInvoke without
                // failing the cast.
                val action = second as MNAction?
                val components = arg as List<BaseComponent<*, *>>
                // Children are added in list order; an empty list adds nothing, and the action is
                // still invoked afterwards.
                for (component in components) {
                    host.addChild(component)
                }
                MNCallback.safeInvoke(action)
            }
            13 -> {
                val element = first as Element
                val htmlBlocksComponent = second as HtmlBlocksComponent
                // The link target is read from the clicked element's href attribute, logged, and
                // then passed with the component to the component's own click handler.
                val href = element.attr("href")
                Timber.d("Link Clicked: %s", href)
                MNCallback.safeInvoke(htmlBlocksComponent.linkClickHandler, htmlBlocksComponent, href)
            }
            else -> {
                // In the fallback the argument is a Boolean flag and the second value is a factory
                // that builds the binding.
                val autoComponentViewBinding = first as AutoComponentViewBinding<*>
                val bind = second as () -> Any?
                if (arg as Boolean) {
                    // A new binding is built and assigned only when the flag is true; false leaves
                    // the current binding in place and never calls the factory.
                    autoComponentViewBinding.binding = bind() as ViewBinding
                }
            }
        }
    }
}
