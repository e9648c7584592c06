/*
 * Implements one serializable MNConsumer whose behaviour is chosen by an integer kind, with two
 * untyped references captured when it is built. acceptThrows switches on kind, casts primary,
 * secondary and the received value to the types that branch expects, and then runs one UI or
 * network step. These steps cover plan and bundle purchase screens, profile editing and following,
 * settings toggles and wallet lists. The creator must pair each kind with objects of the matching
 * types, or the casts throw ClassCastException when a value arrives. No state changes between
 * calls other than through the captured objects.
 */
package app.handlers

import com.syrino.android.data.json.finance.PurchasedBundleData
import actions.ButtonComponentAction
import adapters.StringCallback
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hasCourse
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.fragments.MoreClickListener
import com.syrino.android.features.chat.fragments.ProgressSuccessCallback
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.OnboardingCallback
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.calnorex.components.AvatarDetailComponent
import com.syrino.android.features.calnorex.components.AvatarDetailModel
import com.syrino.android.features.calnorex.models.CalnoRexLoader
import com.syrino.android.features.calnorex.views.fragments.CalnoRexListFragment
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.screens.LegacyProfileEditFragment
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.features.profile.screens.FollowButtonUpdateAction
import com.syrino.android.features.profile.screens.ProfileActionConsumer
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder as PurchaseBodyViewHolder
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import kotlin.jvm.internal.Ref
import notificationerrors.NotificationSettingError
import notificationhandlers.NotificationSettingSuccess
import okhttp3.internal.toLongOrDefault
import profileevents.AboutMeEventHandler
import profilehandlers.ProfileSaveCallback
import purchasehandlers.PlanInfoCallback
import refresherrors.RefreshErrorHandler
import refreshhandlers.RefreshCompleteAction
import runnables.WrappedRunnable
import settingshandlers.PlanChangeErrorHandler
import timber.log.Timber
import walletactions.ButtonModelAction

/**
 * A single consumer class serving many call sites: primary and secondary are the two captured
 * collaborators and kind selects the branch, so the meaning of each field depends entirely on
 * kind. Any kind not handled from 0 to 28, including negative numbers, falls into the wallet item
 * click branch at the end.
 */
class MultiplexConsumer<T : Any>(
    val primary: Any?,
    val secondary: Any?,
    val kind: Int
) : MNConsumer<T>, Serializable {
/**
 * The casts to parameterized types such as MNConsumer<Boolean> or MutableState<ScrollTargetState?>
 * are only checked against the raw type at runtime, because generics are erased. A wrong element
 * type therefore surfaces later, where the contents are used, rather than here.
 */
@Suppress("UNCHECKED_CAST")
    override
    /**
     * Dispatches one received value; every cast is unconditional, so a value of the wrong type
     * throws instead of being ignored.
     */
    fun acceptThrows(value: T) {
        when(kind) {
            0 -> {
                // Bundle chosen for navigation: the builder keeps it, then the continuation runs
                // at once or is handed to refreshSpaceThen, depending on the space.
                val lr = primary as PlanAboutLauncher.BundleNavigationBuilder
                val action = secondary as () -> Unit
                val bundle = value as BundleData
    
                // Assigned before the branch, so both the direct call and the refreshSpaceThen
                // path work with the newly received bundle.
                lr.bundle = bundle 
                if (bundle.associatedSpace.hasCourse()) {
                  lr.refreshSpaceThen(action)
                } else {
                  action()
                }
            } 
            1 -> {
                // Applies freshly computed tax data: the payload gets it first, then the
                // calculating flag is cleared.
                val picd = primary as PriceBreakdownDriver
                val tooltipFragment = secondary as MNConsumer<Boolean>?
                val taxData = value as TaxData

                picd.payload.setTaxData(taxData)
                picd.setIsTaxBeingCalculated(false)
                // The consumer is nullable and is skipped when absent; otherwise it receives
                // whether the tax ID was judged valid.
                tooltipFragment?.accept(taxData.isTaxIdValid)
            }
            2 -> {
                val bpf = primary as BaseAboutPlanFragment<*>
                // The tooltip sits in a Ref.ObjectRef so it can be assigned after this consumer is
                // created; while its element is still null this branch does nothing.
                val tooltip = secondary as Ref.ObjectRef<TooltipComponent?>
                val price = value as HorizontalSplitContainerComponent
                // Tooltip x is relative to the price row: with the right component centred at 600
                // px on screen and the row starting at 100 px, setXPosition gets 500.
                tooltip.element?.let {tc ->  
                  // Center the tooltip over the right component, or over the screen when there is none
                  val xCenterOnScreen = price.rightComponent?.xCenterOnScreen
                      ?: Config.getScreenHorizontalCenter(bpf.viewContext)
                  (tc.model as TooltipModel).setXPosition(xCenterOnScreen - price.xOnScreen).show().markDirty()
                  // Called after markDirty so the recomputed position and shown state are drawn.
                  tc.renderAndPopulate()  
                }
            }
            3 -> {
                // Buy tap for a plan: nothing happens while shouldDisableBuy is true, and
                // token-gated plans show a warning toast instead of starting a purchase.
                val pap = primary as BaseAboutPlanFragment<*>
                val cPrice = secondary as PriceBreakdownComposite
                val action = value as PlanData

                if (!pap.shouldDisableBuy()) {
                  if (action.isTokenGated()) {
                    ToastUtil.showWarning(MNString.fromStringRes(R.string.plan_not_available_on_this_platform))
                  } else {
                    // The price breakdown model is passed along with the plan, so the purchase
                    // uses the figures currently shown.
                    pap.onBuyButtonClicked(cPrice.model, action)
                  }
                }
            }
            4 -> {
                // Product tap on the external about screen; for single-product bundles nothing
                // happens.
                val bpe = primary as ExternalPlanAboutFragment
                val esp = secondary as Network
                val tplm = value as ProductListItemModel
                if(bpe.bundle.isMultiProductBundle) {
                    Timber.d("Showing Space About UI (Bundled Product Mode)...")
                    // Opens the About popup for the network captured at construction, skipping the
                    // plan about page and using bundled product mode.
                    ContentController.selectSpaceForAboutPopup(esp)
                       .withForceSkipPlanAboutPage(true)
                       .withBundledProductMode(true)
                       .go()
                }
            }
            5 -> {
                // Page of purchase options: the list is always forwarded, even when empty, and the
                // secondary button is only changed when there is at least one item.
                val sub = primary as MNConsumer<List<*>>
                val pap = secondary as InternalPlanAboutFragment
                val lm = value as ListData<*>

                sub.accept(lm.items)

                if(lm.items.isNotEmpty()) {
                  // Already purchased shows a disabled button; otherwise the button offers more
                  // options and scrolledToBottom is set, in that path only.
                  if (pap.isAlreadyPurchased()) {
                    pap.setSecondaryButton(R.string.already_purchased, ButtonStyle.DISABLED)
                  } else {
                    pap.setSecondaryButton(R.string.more_purchase_options)
                    pap.scrolledToBottom = true
                  }
                }
            }
            6 -> {
                val bdp = primary as LegacyButtonComponent
                val pdp = secondary as PastDuePopup
                val lbm = value as LegacyButtonModel

                // The button is marked busy before the wrapped action runs, and run() executes it
                // synchronously on the calling thread.
                bdp.model.markBusy()
                val buttonAction = ButtonComponentAction(bdp, 3)
                WrappedRunnable(13, buttonAction).run()
            }
            7 -> {
                // Fetched description text for an avatar: it is stored on the model first, so
                // later re-renders show the same text, and then written to the view.
                val acd = primary as AvatarDetailComponent
                val cadb = secondary as ComponentAvatarDetailBinding
                val fndv = value as String
    
                (acd.model as AvatarDetailModel).avatar.similarities = fndv
    
                cadb.avatarDescription.apply {
                  text = fndv
                  visible()
                }
                // The spinner is hidden only after the text is visible, so the slot never appears
                // empty.
                cadb.spinnerView.gone()
            }
            8 -> {
                // Page result for the list loader; the static onPageFetched receives the loader,
                // the captured person callback and the raw page together.
                val pel = primary as CalnoRexLoader
                val callback = secondary as MNConsumer<List<Person>>
                val ld = value as ListData<*>

                CalnoRexLoader.onPageFetched(pel, callback, ld)
            }
            9 -> {
                val prc = primary as RecyclerComponent
                val sub = secondary as CalnoRexListFragment
                val prm = value as RecyclerModel
    
                // The refresh indicator is turned on only when it is off, so repeated pulls do not
                // toggle it twice.
                if (!prc.isRecyclerRefreshing) prc.toggleRecyclerRefreshing(true)
                // Both the completion and error handlers are bound to the same recycler, so either
                // outcome reaches the component that started the refresh.
                sub.componentAdapter.forceRefresh(RefreshCompleteAction(prc, 0), RefreshErrorHandler(prc, 1))
            }
            10 -> {
                // Result of a file pick inside a small dialog; an empty optional ends the branch
                // with no dialog shown.
                val smallDialog = primary as SmallDialogScope
                val onAction = secondary as (String) -> Unit
                val p = value as MNOptional<LocalFileInfo>
    
                p.value?.let { fileInfo ->
    
                    val callback = StringCallback(onAction, 16)
    
                    Timber.d("Selected image")
                    // The loading dialog is shown before validation, so it appears for both valid
                    // and rejected picks.
                    LoadingDialog.showDark()
                    // Both conditions are needed: non-image files and images without a URI fall to
                    // the generic loading error.
                    if (fileInfo.isImage && fileInfo.uri != null) {
                        // Read again with !! after the null check, because the property cannot be
                        // smart-cast here.
                        val uri = fileInfo.uri!!
                        // Size is measured through the content resolver of the dialog's view
                        // context, so content URIs without a file path can still be sized.
                        val fileSize = uri.targetFileSize(smallDialog.dialog.viewContext.contentResolver)
                        Timber.d("Image is valid")
                        // Files within AssetHandler's limit are passed on; larger ones show the
                        // file-size error instead.
                        if (AssetHandler.isValidFileSize(fileSize)) {
                            Timber.d("Image is valid size")
                            callback.invoke(fileInfo.uri.toString())
                        } else {
                            Timber.d("Image is too large")
                            SmallDialog.showError(CommandError.fileSizeExceeded())
                        }
                    } else {
                        Timber.d("Selected image is not valid")
                        SmallDialog.showError(MNString.fromStringRes(R.string.error_image_loading_failed))
                    }
                }
            }
            11 -> {
                // Result of the profile edit screen: the "save" extra defaults to false when
                // absent, which discards the pending edits.
                val profileFragment = primary as LegacyProfileEditFragment
                val callBack = secondary as MNAction
                val it = value as Intent

                if (it.getBooleanExtra("save", false)) {
                  // The completion action is wrapped so it runs after a successful commit, not
                  // immediately.
                  val onSaved = WrappedRunnable(14, callBack)
                  LoadingDialog.showDark()
                  // Commit failures go to an OnboardingCallback consumer instead of the save
                  // callback.
                  User.current().commitChanges(profileFragment,
                      ProfileSaveCallback(profileFragment, onSaved, 9),
                      MNConsumer<CommandError> { OnboardingCallback(27).accept(it) })
                } else {
                  // Pending changes are cleared before the completion action, so it sees the user
                  // without the edits.
                  User.current().clearChanges()
                  MNCallback.safeInvoke(callBack)
                }  
            }
            12 -> {
                // Failure loading supplemental user data: logs it, shows the error dialog with its
                // navigation action, then forwards the same error to the captured consumer.
                val sub = primary as LegacyProfileEditFragment
                val saveSuccess = secondary as MNConsumer<CommandError>
                val error = value as CommandError

                Timber.e("Failed to fetch supplemental user data: ${error.message}")
                DialogUtil.showError(error, ProfileNavigationAction(3))
                saveSuccess.accept(error)
            }
            13 -> {
                // Forwards the button held at construction, not the received value, through
                // safeInvoke.
                val sub = primary as MNConsumer<LegacyButtonComponent>
                val bc = secondary as LegacyButtonComponent
                val bc2 = value as LegacyButtonComponent

                MNCallback.safeInvoke(sub, bc)
            }
            14 -> {
                // Follow button tap: the button goes busy, then the current follow state picks
                // unfollow or follow.
                val user = primary as Person
                val sub = secondary as LegacyProfileFragment
                val bc = value as LegacyButtonComponent
    
                Timber.d("Tapped Follow/Following Button")
                bc.model.markBusy()
                // The check uses the current user's follow list, so a second tap after a
                // successful follow sends an unfollow.
                if (User.current().hasFollowedMember(user.id)) {
                  NetworkPresenter.unFollowUser(sub, user.id,
                               FollowButtonUpdateAction(user, bc, sub, 0),
                               ProfileActionConsumer(0))
                } else {
                  NetworkPresenter.followUser(sub, user.id,
                             FollowButtonUpdateAction(user, bc, sub, 1),
                             ProfileActionConsumer(1))
                }
            }
            15 -> {
                // Location row tap: the location captured when the row was built is applied, not
                // anything from the tapped text model.
                val sub = primary as SearchLocationFragment
                val parcelable = secondary as LocationData
                val tm = value as TextModel

                sub.setLocation(parcelable)
            }
            16 -> {
                // Publishes a Success state from the current user and the remembered scroll
                // target, read at call time, with a default about-me state.
                val profileEditFragmentModel = primary as ProfileEditFragmentModel
                val rememberedUserState = secondary as MutableState<ScrollTargetState?>
                val localPagesAndBadges = value as ListData<*>
    
                profileEditFragmentModel.setUserState(UserState.Success(
                  User.current(),
                  rememberedUserState.value,
                  GeneratedAboutMeState.Default(AboutMeEventHandler(profileEditFragmentModel, 1))
                ))
            }
            17 -> {
                val parcelable = primary as NotificationSettingsData
                val vh = secondary as BodyViewHolder
                val sc = value as SettingsSwitchModel
    
                // Non-numeric ids become -1: "42" gives 42 and "abc" gives -1, and that value is
                // sent and used by both callbacks.
                val id = parcelable.id.toLongOrDefault(-1L)
                // The new setting is read from the view holder's switch model at call time, not
                // from the received model.
                val isChecked = vh.component.model.toggled
                // The request uses the application's main activity rather than a fragment.
                NetworkPresenter.updateSpaceNotificationSetting(MBApplication.mainActivity, id, isChecked,
                    NotificationSettingSuccess(parcelable, isChecked, id), NotificationSettingError(id, 6))
            }
            18 -> {
                // Purchase row tap: the row goes busy, then plan info for the purchase's bundle is
                // launched with a callback bound to the same row.
                val vh = primary as PurchaseBodyViewHolder
                val psd = secondary as SettingsPurchase
                val sc = value as NavigationButtonModel

                vh.component.model.markBusy()
                PaymentController.launchPlanInfo(psd.bundleId, PlanInfoCallback(vh, 11))
            }
            19 -> {
                // Checkbox change: the button is enabled exactly when the box is checked, reading
                // the component's current model.
                val bc = primary as LegacyButtonComponent
                val ch = secondary as CheckBoxComponent
                val ce = value as CheckBoxModel

                (bc.model as LegacyButtonModel).markEnabled((ch.model as CheckBoxModel).isChecked)
            }
            20 -> {
                // Edit result: the edit model goes idle first, then the outcome is forwarded;
                // safeInvoke is given the nullable consumer as it stands.
                val em = primary as SettingsEditModel
                val success = secondary as MNConsumer<Boolean>?
                val s = value as Boolean

                em.markIdle()
                MNCallback.safeInvoke(success, s)
            }
            21 -> {
                // Notification settings page: the paging flag is updated before the consumer runs,
                // so it sees whether more pages follow.
                val sub = primary as SettingsNotificationsListFragment
                val responseConsumer = secondary as MNConsumer<List<*>>
                val data = value as ListData<*>
    
                sub.moreAvailable = data.hasMoreItems()
                // The items are copied into a new ArrayList before being handed on.
                MNCallback.safeInvoke(responseConsumer, ArrayList(data.items))
            }
            22 -> {
                // Opens onboarding for the fragment's bundle with its first plan; first() throws
                // NoSuchElementException when the bundle has no plans.
                val nav = primary as NavigationButtonComponent
                val sub = secondary as SettingsPlanFragment

                val lSub = value as NavigationButtonModel
                InternalOnboarding.launchOnboarding(
                nav,
                sub.viewLifecycleOwner.lifecycleScope,
                    sub.bundle,
                    sub.bundle.plans.first()
                ) { bundle -> (bundle as? PurchasedBundleData)?.let { sub.bundle = it } }
            }
            23 -> {
                // Answer to a continue-anyway prompt: yes runs the purchase continuation, no
                // returns the billing button to idle.
                val callback = primary as MNAction
                val billing = secondary as LegacyButtonModel
                val agreed = value as Boolean

                if (agreed) {
                  Timber.d("User chose to continue the purchase anyway...")
                  callback.run()
                } else {
                  billing.markIdle()
                }
            }
            24 -> {
                // Plan switch tap: the button goes busy, then the bundle is moved to the captured
                // plan; failures go to a handler bound to the button.
                val sub = primary as SettingsPlanToggleFragment
                val plan = secondary as PlanData
                val ph = value as LegacyButtonModel

                ph.markBusy()
                NetworkPresenter.changeBundlePlan(
                        sub,
                        sub.bundle.id,
                        plan.id,
                        ProfileNavigationAction(21),
                        PlanChangeErrorHandler(ph, 0))
            }
            25 -> {
                // Switch toggle: the state is read once from the captured switch model and the
                // same value goes to the request and both callbacks.
                val newEmail = primary as SwitchModel
                val sub = secondary as SpaceManagementFragment
                val cbm = value as SwitchModel
                val isToggled = newEmail.isToggled

                NetworkPresenter.updateSpaceNotificationSetting(
                        sub,
                        sub.space.id,
                        isToggled,
                        ProgressSuccessCallback(newEmail, sub, isToggled, 4),
                        MoreClickListener(newEmail, isToggled, 5))
                return
            }
            26 -> {
                // Privacy popup answer: the button goes idle and termsAccepted is reset to false
                // whatever the answer.
                val btnModel = primary as LegacyButtonModel
                val subject = secondary as StrictPrivacyPopup
                val acceptance = value as Boolean

                btnModel.markIdle()
                subject.termsAccepted = false
                // On acceptance, dismissal is enabled before dismiss() is called, so the host must
                // be an MBDialog.
                if (acceptance) {
                  (subject.containerHost as MBDialog).enableDismiss(true)
                  (subject.containerHost as MBDialog).dismiss()
                }
            }
            27 -> {
                // Wallet page: the fetched wallets are appended and hasNext is cleared, so no
                // further page is requested.
                val wl = primary as Wallets
                val callback = secondary as MNConsumer<Int>
                val data = value as ListData<*>

                wl.items.addAll(data.items as Collection<Wallet>)
                wl.hasNext = false
                // Reports the size of this page, not the total: 3 stored wallets plus a page of 2
                // leaves 5 items and reports 2.
                callback.accept(data.size())
            }
            28 -> {
                // Confirm tap: the button goes busy, then the optional confirm handler receives an
                // action bound to it; a null handler means no further call.
                val bm = primary as ButtonModel
                val cwc = secondary as ConfirmWalletComposite
                val buttonModel = value as ButtonModel

                bm.markBusy()
                (cwc.model as ConfirmWalletModel).onConfirmClickHandler?.accept(ButtonModelAction(bm, 4))
            }
            else -> {
              // Wallet row tap: the composite's click handler receives the item captured when the
              // row was built and that item's wallet.
              val composite = primary as WalletsListComposite
              val itemModel = secondary as WalletListItemModel
              value as WalletListItemModel
              composite.onItemClickedHandler(itemModel, itemModel.wallet)
            }
        }
    }
}
