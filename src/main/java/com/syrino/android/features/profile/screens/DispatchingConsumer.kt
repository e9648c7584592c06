/*
 * DispatchingConsumer is one MNConsumer whose acceptThrows picks a branch by caseIndex, casts the
 * captured context and the incoming value to the types that branch expects, and then runs a UI,
 * navigation, analytics or settings step. Callers choose the behaviour when they construct it, so
 * a caseIndex must always be paired with a context of the matching type and must receive values of
 * the matching type, or a ClassCastException is thrown. Cases can chain: the purchases page built
 * in case 15 wires each upcoming-charge button to a new DispatchingConsumer with case 17. Because
 * the class is Serializable, serializing an instance also serializes its context field.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.finance.InvoiceData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toDebugString
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.ExternalSelectWalletModel
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.features.talrinor.views.fragments.TalriNorCompleteFragment
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.TruncatableHtmlModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogHelper
import app.settings.BusyResetAction
import app.settings.HandshakeErrorConsumer
import app.settings.LeaveSpaceAction
import app.settings.SettingsActionConsumer
import app.handlers.MultiplexConsumer
import app.settings.SyncResultConsumer
import app.dispatch2.SwitchConsumer
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import onboarding.AccessResultCallback
import java.io.Serializable
import java.util.ArrayList

import timber.log.Timber

/**
 * Consumer that runs one of several callbacks, chosen by [caseIndex], against the captured [context].
 */
class DispatchingConsumer<T>(
    @JvmField val context: Any,
    @JvmField val caseIndex: Int,
) : MNConsumer<T>, Serializable {

    /**
     * Each branch casts its inputs, does its work and returns at once. The method is declared to
     * throw Throwable, so any exception raised by the casts or callbacks goes back to the caller.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(o: T) {
        // Values 0 through 28 have their own branches. Every other value, including negatives,
        // falls to the else branch, which expects a TruncatableHtmlComposite context.
        when (caseIndex) {
            0 -> {
                val component = context as LinkEditComponent
                val component1 = o as LinkEditComponent
                // The error flag is set on the model of the captured component, not on the
                // component passed in as o.
                val model = component.model as LinkEditModel
                // hasError is set before markIdle and markDirty, so the redraw that markDirty
                // requests already sees the error state with the busy indicator cleared.
                model.hasError = true
                model.markIdle()
                model.markDirty()
                return
            }
            1 -> {
                // The caller supplies the list to fill. It gets one entry per component with a
                // resolved link, so it can hold fewer entries than the number of components
                // visited.
                val list = context as MutableList<Any?>
                val component = o as LinkEditComponent
                if ((component.model as LinkEditModel).hasResolvedLink) {
                    list.add((component.model as LinkEditModel).resolvedLink)
                }
                return
            }
            2 -> {
                val dialog = context as SSOProfileDialog
                val result = o as AppSessionResult
                // The loading dialog is closed before either outcome is handled, so it is never
                // left over the exit animation or the error dialog.
                LoadingDialog.close()

                if (result.isSuccess) {
                    // On success the dialog's root view slides out with slide_out_bottom over 200
                    // ms, and dialog.complete() is passed to the animation as its lambda.
                    AnimationHelper.runAnimation(
                        dialog.rootView,
                        { dialog.complete() },
                        R.anim.slide_out_bottom,
                        200L
                    )
                } else {
                    // On failure the dialog stays open and the error kept on the session result is
                    // shown.
                    DialogHelper.showErrorDialog(result.originalError)
                }
                return
            }
            3 -> {
                val model = (context as ProfileFragmentModel)
                val similarities = o as String
                // The incoming string is wrapped in SimilaritiesState.Success and set on the
                // profile model, which replaces whatever similarities state it held before.
                model.setSimilaritiesState(SimilaritiesState.Success(
                    similarities
                ))
                return
            }
            4 -> {
                val attachment = context as ImageAttachment
                val model = o as MediaAttachmentModel
                // The image URL comes from the captured attachment, not from the clicked media
                // model.
                ViewImageDialog.createUsingUrl(attachment.imageUrl).show()
                return
            }
            5 -> {
                val courseCard = context as CourseItemCard
                val model = o as MediaAttachmentModel
                // The dialog shows the course post's main image URL, whichever attachment model
                // was clicked.
                ViewImageDialog.createUsingUrl(courseCard.post.mainImageUrl).show()
                return
            }
            6 -> {
                val fragment = context as SearchFragment
                val model = o as BadgeModel
                val tag = model.getTag()
                // The badge tag picks the handler. Both handlers are nullable, so a missing
                // handler or any tag other than "sort" and "space_filter" makes the click do
                // nothing.
                if (tag == "sort") {
                    fragment.viewModel.onSortClickedHandler?.accept(model)
                } else if (tag == "space_filter") {
                    fragment.viewModel.onSpaceFilterClickedHandler?.accept(model)
                }
                return
            }
            7 -> {
                val iterable = context as ArrayList<ActionWithTitle>
                val model = o as BadgeModel
                val b = SmallDialogBuilder()
                // Actions are added in list order. An empty list still shows a dialog, just with
                // no actions.
                iterable.forEach { b.addAction(it) }
                b.show()
                return
            }
            8 -> {
                val model = context as SearchFragmentModel
                val searchTerm = o as String
                // The suggestion-click analytics event is sent before the search term changes.
                LegacyAnalytics.sendEvent(
                    "hashtag_search_suggestion_click",
                    "click",
                    "search_suggestions_dropdown",
                    "search"
                )
                // The term is set first, and markDirty then makes the search state re-render with
                // the new term.
                model.searchState.setSearchTerm(searchTerm)
                model.searchState.markDirty()
                return
            }
            9 -> {
                val fragment = context as BaseSettingsFragment<*>
                val model = o as TextGutterModel
                fragment.onTitleTextClicked()
                return
            }
            10 -> {
                val fragment = context as SettingsAccountFragment
                val model = o as NavigationButtonModel
                // The button is marked busy before synchronize starts, and the model is handed to
                // SyncResultConsumer along with the result.
                model.markBusy()
                AppSession.synchronize(
                    fragment,
                    SyncResultConsumer(
                        model,
                        0
                    )
                )
                return
            }
            11 -> {
                val data = context as PurchasedBundleData
                val model = o as NavigationButtonModel
                // Opens the products screen for the bundle this consumer was built with, not for
                // anything carried by the clicked button.
                FragmentNavigator.showFragment(SettingsProductsFragment.forBundle(data))
                return
            }
            12 -> {
                val fragment = context as SettingsChatFragment
                val model = o as SettingsSwitchModel
                // The local user is changed from the switch's current value, and the next line
                // commits it through the main activity, with separate follow-up handlers passed
                // in.
                User.current().togglePrivateChat(model.toggled, true)
                User.current().commitChanges(MBApplication.mainActivity, ProfileNavigationAction(16), SettingsActionConsumer(9))
                return
            }
            13 -> {
                val fragment = context as SettingsNotificationsFragment
                val data = o as ListData<*>
                // This is an unchecked cast: the list items are assumed to be
                // NotificationSettingsData. Each item becomes a labeled switch with an empty
                // string as its second argument, and its own SwitchConsumer captures the fragment
                // and that item.
                val items = data.items as List<NotificationSettingsData>
                for (item in items) {
                    fragment.addLabeledSwitch(
                        item.label,
                        "",
                        item.value,
                        SwitchConsumer(
                            fragment,
                            item,
                            19
                        )
                    )
                }

                // A "see more" button is added only when the list data reports more items beyond
                // this page.
                if (data.hasMoreItems()) {
                    fragment.addButton(
                        MNString.fromStringRes(R.string.see_more),
                        null,
                        null,
                        SettingsActionConsumer(15)
                    )
                }
                // Rendering comes last so that all the switches, the optional button and the
                // spacer are in place first.
                fragment.addSpacer()
                fragment.renderAndPopulate()
                return
            }
            14 -> {
                val data = context as InvoiceData
                val model = o as NavigationButtonModel
                Timber.d("Opening Invoice...")
                AppUtil.launchBrowser(data.link)
                return
            }
            15 -> {
                val fragment = context as SettingsPurchasesFragment
                val data = o as PaymentsSummaryData
                // reset runs before any row is added to the purchases page.
                fragment.reset()
                // This is true whenever there is at least one upcoming charge. For example,
                // totalCount 3 gives true, and the first listed charge becomes the price summary.
                val nextPaymentDueFitsOnPage = data.upcomingCharges.totalCount > 0
                if (nextPaymentDueFitsOnPage) {
                    fragment.setPriceSummary(data.upcomingCharges.items.first())
                }

                // The past-due warning box may not be added (null). When it is, its top margin is
                // 0 if a price summary sits above it and pixel_20dp otherwise.
                val pastDueWarnings = fragment.addPastDueSubscriptionWarningBoxIfNecessary(fragment)
                if (pastDueWarnings != null) {
                    pastDueWarnings
                        .withTopMargin(if (nextPaymentDueFitsOnPage) 0 else fragment.resolveDimen(R.dimen.pixel_20dp))
                }

                if (nextPaymentDueFitsOnPage) {
                    fragment
                        .addSection(R.string.upcoming_charges)
                    // Each upcoming charge gets a button whose click runs case 17 of a new
                    // DispatchingConsumer, with that SubscriptionData as context. Past-due charges
                    // also get a badge.
                    data.upcomingCharges.items.forEach {
                        val clickAnalyticsEventModel = ClickAnalyticsEventModel(
                            ClickEvent.UPCOMING_CHARGES_YOUR_PURCHASE_ITEM,
                            objectType = ObjectType.BUTTON
                        )
                        // The analytics model and the two-line title limit are set after the
                        // button is created, so markDirty is called to redraw it with them.
                        val button = fragment
                            .addButton(
                                PaymentUtils.getSubscriptionSettingsTitle(it),
                                null,
                                if (it.isPastDue) BadgeModel.createSettingsPastDueBadge() else null,
                                DispatchingConsumer(it, 17)
                            )
                        (button.model as NavigationButtonModel).clickAnalyticsEventModel = clickAnalyticsEventModel
                        (button.model as NavigationButtonModel).setTitleMaxLines(2)
                        button.model.markDirty()
                    }

                    // A view-more button appears only when the server count is larger than the
                    // loaded items. For example, totalCount 12 with 5 items adds it, while 5 with
                    // 5 does not.
                    if (data.upcomingCharges.totalCount > data.upcomingCharges.items.size) {
                        fragment.addButton(
                            MNString.fromStringRes(R.string.view_more),
                            null,
                            null,
                            SettingsActionConsumer(23)
                        )
                            .model
                            .setClickAnalyticsEventModel(
                                ClickAnalyticsEventModel(
                                ClickEvent.UPCOMING_CHARGES_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                                )
                            )
                    }
                }

                // Each following section uses the same pattern. Its header shows only when
                // totalCount is above zero, each item goes through addPurchaseButton with a
                // section-specific click event, and a view-more button with its own handler is
                // added when more items exist than were loaded.
                if (data.subscriptions.totalCount > 0) {
                    fragment
                        .addSection(R.string.active_subscriptions)
                    data.subscriptions.items.forEach {
                        fragment.addPurchaseButton(
                            it, ClickAnalyticsEventModel(
                                ClickEvent.ACTIVE_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (data.subscriptions.totalCount > data.subscriptions.items.size) {
                        fragment.addButton(
                            MNString.fromStringRes(R.string.view_more),
                            null, null,
                            SettingsActionConsumer(24)
                        )
                            .model
                            .setClickAnalyticsEventModel(
                                ClickAnalyticsEventModel(
                                ClickEvent.ACTIVE_SUBSCRIPTIONS_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                                )
                            )
                    }
                }

                // One-time purchases come after active subscriptions. Sections are added in a
                // fixed order, so this is the order in which they are rendered.
                if (data.purchases.totalCount > 0) {
                    fragment
                        .addSection(R.string.one_time_purchases)
                    data.purchases.items.forEach {
                        fragment.addPurchaseButton(
                            it, ClickAnalyticsEventModel(
                                ClickEvent.ONE_TIME_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (data.purchases.totalCount > data.purchases.items.size) {
                        fragment.addButton(
                            MNString.fromStringRes(R.string.view_more),
                            null, null,
                            SettingsActionConsumer(25)
                        )
                            .model
                            .setClickAnalyticsEventModel(
                                ClickAnalyticsEventModel(
                                ClickEvent.ONE_TIME_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                                )
                            )
                    }
                }

                // The free section follows one-time purchases and uses the free-specific click
                // events.
                if (data.free.totalCount > 0) {
                    fragment.addSection(R.string.free)
                    data.free.items.forEach {
                        fragment.addPurchaseButton(
                            it, ClickAnalyticsEventModel(
                                ClickEvent.FREE_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (data.free.totalCount > data.free.items.size) {
                        fragment.addButton(
                            MNString.fromStringRes(R.string.view_more),
                            null,
                            null,
                            SettingsActionConsumer(26)
                        )
                            .model
                            .setClickAnalyticsEventModel(
                                ClickAnalyticsEventModel(
                                ClickEvent.FREE_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                                )
                            )
                    }
                }

                // The "other" section follows the free section.
                if (data.other.totalCount > 0) {
                    fragment.addSection(R.string.other)
                    data.other.items.forEach {
                        fragment.addPurchaseButton(
                            it, ClickAnalyticsEventModel(
                                ClickEvent.OTHER_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (data.other.totalCount > data.other.items.size) {
                        fragment.addButton(
                            MNString.fromStringRes(R.string.view_more),
                            null, null,
                            SettingsActionConsumer(27)
                        )
                            .model
                            .setClickAnalyticsEventModel(
                                ClickAnalyticsEventModel(
                                ClickEvent.OTHER_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                                )
                            )
                    }
                }

                // The token-gated section follows "other".
                if (data.tokenGated.totalCount > 0) {
                    fragment.addSection(R.string.token_gated)
                    data.tokenGated.items.forEach {
                        fragment.addPurchaseButton(
                            it, ClickAnalyticsEventModel(
                                ClickEvent.TOKEN_GATED_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (data.tokenGated.totalCount > data.tokenGated.items.size) {
                        fragment.addButton(
                            MNString.fromStringRes(R.string.view_more),
                            null, null,
                            SettingsActionConsumer(28)
                        )
                            .model
                            .setClickAnalyticsEventModel(
                                ClickAnalyticsEventModel(
                                ClickEvent.TOKEN_GATED_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                                )
                            )
                    }
                }

                // The pending-plans section follows token-gated.
                if (data.pending.totalCount > 0) {
                    fragment.addSection(R.string.pending_plans)
                    data.pending.items.forEach {
                        fragment.addPurchaseButton(
                            it, ClickAnalyticsEventModel(
                                ClickEvent.PENDING_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (data.pending.totalCount > data.pending.items.size) {
                        fragment.addButton(
                            MNString.fromStringRes(R.string.view_more),
                            null, null,
                            SettingsActionConsumer(29)
                        )
                            .model
                            .setClickAnalyticsEventModel(
                                ClickAnalyticsEventModel(
                                ClickEvent.PENDING_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                                )
                            )
                    }
                }

                // Past subscriptions are the final section.
                if (data.pastSubscriptions.totalCount > 0) {
                    fragment.addSection(R.string.past_subscription)
                    data.pastSubscriptions.items.forEach {
                        fragment.addPurchaseButton(
                            it, ClickAnalyticsEventModel(
                                ClickEvent.PAST_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (data.pastSubscriptions.totalCount > data.pastSubscriptions.items.size) {
                        fragment.addButton(
                            MNString.fromStringRes(R.string.view_more),
                            null, null,
                            HandshakeErrorConsumer(0)
                        )
                            .model
                            .setClickAnalyticsEventModel(
                                ClickAnalyticsEventModel(
                                ClickEvent.PAST_SUBSCRIPTIONS_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                                )
                            )
                    }
                }

                // The spacer and render step run once, after every section, so a summary with all
                // counts at zero still ends with a spacer and a render.
                fragment.addSpacer()
                fragment.renderAndPopulate()
                return
            }
            16 -> {
                val data = context as PurchasedBundleTinyData
                val model = o as NavigationButtonModel
                // The button shows busy while plan info loads. BusyResetAction receives the same
                // model, and the lookup uses the tiny bundle's id.
                model.markBusy()
                PaymentController.launchPlanInfo(data.id, BusyResetAction(model, 4))
                return
            }
            17 -> {
                val data = context as SubscriptionData
                val model = o as NavigationButtonModel
                // Reached from the upcoming-charge buttons built in case 15. The lookup uses the
                // subscription's bundleId, not its own id.
                model.markBusy()
                PaymentController.launchPlanInfo(data.bundleId, BusyResetAction(model, 3))
                return
            }
            18 -> {
                val fragment = context as SettingsRootFragment
                val model = o as ButtonModel
                Timber.d("Sign Out Clicked")
                // The dark loading dialog appears before sign-out starts, and its outcome goes to
                // HandshakeErrorConsumer.
                LoadingDialog.showDark()
                App.signOut(fragment, HandshakeErrorConsumer(8))
                return
            }
            19 -> {
                val model = o as LegacyButtonModel
                val fragment = context as SpaceManagementFragment
                val space = fragment.space
                // The leave action is only built here. It runs only if the user picks the "leave"
                // gutter in the dialog, while cancel gets its own navigation action.
                val leaveAction = LeaveSpaceAction(model, fragment, 0)
                val builder = SmallDialogBuilder()
                // The title template is filled with the space's name.
                builder.withTitle(MNString.fromStringRes(R.string.confirm_leave_group_template, space.name))
                builder.withSubtitle(MNString.fromStringRes(R.string.leave_space_description))
                builder.withGutters(ActionWithTitle(R.string.cancel, ProfileNavigationAction(24)), ActionWithTitle(R.string.leave, leaveAction))
                builder.show()
                return
            }
            20 -> {
                val popup = context as StrictPrivacyPopup
                val model = o as LegacyButtonModel
                // termsAccepted is set before signOut starts, so later taps on the same popup skip
                // this block. Two quick taps give one sign-out.
                if (!popup.termsAccepted) {
                    model.markBusy()
                    popup.termsAccepted = true
                    App.signOut(popup, MultiplexConsumer(model, popup, 26))
                }
                return
            }
            21 -> {
                val fragment = context as ExternalSelectWalletFragment
                val wallet = o as Wallet
                // The wallet is stored on the shared ExternalOnboarding credentials, not on the
                // fragment, so it outlives this screen's model.
                ExternalOnboarding.userCredentials.selectedWallet = wallet
                val footerModel = (fragment.viewModel as ExternalSelectWalletModel).footerModel
                // With no footer model the wallet is still stored, but the next button is not
                // enabled.
                if (footerModel != null) {
                    footerModel.setNextButtonEnabled(true)
                    footerModel.markDirty()
                }
                return
            }
            22 -> {
                val fragment = context as ExternalWalletConfirmationFragment
                val action = o as MNAction
                // The funnel-submit analytics event is sent before access begins. The same action
                // is passed to beginAccess and also wrapped in the result callback.
                LegacyAnalytics.sendEvent(
                    "submitted member_funnel",
                    "submit",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form"
                )
                (fragment.viewModel as ExternalWalletConfirmationModel)
                    .beginAccess(fragment, action, AccessResultCallback(27, action))
                return
            }
            23 -> {
                val functions = context as WebJSFunctions
                val result = o as String
                // Kotlin's toBoolean is true only for "true" in any letter case. Any other result,
                // such as "1" or "false", leaves headerButtonPending as it was.
                if (result.toBoolean()) {
                    functions.headerButtonPending = false
                }
                return
            }
            24 -> {
                val fragment = context as TalriNorCompleteFragment
                val model = o as TextModel
                // Runs the Runnable held by completeAction. The clicked text model is not passed
                // to it.
                fragment.completeAction.value.run()
                return
            }
            25 -> {
                val bundle = o as Bundle
                val observer = context as BroadcastObserver
                // The broadcast name, the owning fragment's tag and the bundle contents are logged
                // before the bundle is forwarded. trimIndent strips the raw string's shared
                // indentation.
                Timber.d(
                    """
                Received event for broadcast '${observer.broadcastName}' in ${observer.fragment.getFragmentTag()}: ${bundle.toDebugString()}
                """.trimIndent()
                )
                // The observer's own callback receives the bundle unchanged.
                observer.onBroadcastReceived.accept(bundle)
                return
            }
            26 -> {
                val model = context as HtmlModel
                // The URL may be null. It is passed to UrlUtil only when the HTML model is
                // enabled, and disabled models drop the click.
                val url = o as String?
                if (model.isEnabled) {
                    UrlUtil.handleUrl(url)
                }
                return
            }
            27 -> {
                val component = context as ListCreatorContainerComponent<*>
                val model = o as LegacyButtonModel
                val containerModel = component.model as ListCreatorContainerModel
                // The cap applies only when a max size is set. For example, maxSize 5 with
                // lastIndex 5 shows the limit toast and adds no row.
                if (containerModel.hasMaxSize() && component.lastIndex >= containerModel.maxSize) {
                    ToastUtil.showNeutral(containerModel.maxItemReachedText)
                } else {
                    // When the list reaches exactly minSize, the right-hand parts of the first
                    // minSize rows are shown again. Children that are not split rows, and rows
                    // with no right component, are skipped.
                    if (containerModel.hasMinSize() && component.lastIndex == containerModel.minSize) {
                        for (child in component.getComponents().take(containerModel.minSize)) {
                            val container = child as? HorizontalSplitContainerComponent ?: continue
                            container.rightComponent?.model?.toggleGone(false)
                        }
                    }
                    // After adding the row, focus goes to the child at size() - 2. This expects
                    // one trailing child after the rows, and it expects that child's predecessor
                    // to be a HorizontalSplitContainerComponent with a left component.
                    component.addItem(false)
                    val lastRow = component.getComponents()[component.size() - 2] as HorizontalSplitContainerComponent
                    lastRow.leftComponent!!.model.requestFocus()
                }
                // The new-button signal fires whether or not a row was added, including when the
                // max-size toast was shown.
                containerModel.signalNewButtonClicked()
                return
            }
            28 -> {
                val executor = context as ParallelExecutor
                val component = o as BaseComponent<*, *>
                val state = component.model
                // Only busy components add a task. The task is named "Waiting for idle", and the
                // executor gets its completion through onIdle once waitForIdle reports the
                // component idle.
                if (state.isBusy) {
                    executor.addTask(ParallelExecutor.ParallelTask("Waiting for idle", false) { onIdle, _ -> component.waitForIdle(onIdle) })
                }
                return
            }
            else -> {
                val component = context as TruncatableHtmlComposite
                val model = o as ButtonModel
                // The click is logged before the composite's more-click listener is called. The
                // listener lives on the TruncatableHtmlModel, not on the clicked button.
                Timber.d("See More Clicked")
                (component.model as TruncatableHtmlModel).onMoreClickListener.invoke()
                return
            }
        }
    }
}
