/*
 * Turns one two-argument callback into one of many behaviours, chosen by the integer kind fixed at
 * construction. Each call combines two captured values with the two arguments it is given. The
 * captured values and arguments are cast to whatever types that kind expects, so a caller must
 * pair each kind with values of matching types. The branches cover debounced calls, finishing a
 * sign-up, course updates, the GIF picker, the debug console, form field checks, onboarding
 * answers, purchase results, notification settings and wallet creation. They act on shared state
 * such as AppSession, the current user and the onboarding singletons.
 */
package app.dispatch2

import app.actions2.ActionConsumer
import app.callbacks4.SessionResultCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.NotificationSetting
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.debug.console.DebugConsole
import com.syrino.android.features.debug.console.screens.DebugConsoleFragment
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalQuestionAnswerModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalQuestionAnswerModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.screens.BadgeClickHandler
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.ConsoleView
import com.syrino.android.utils.sendNavigationCommand
import app.dismiss.IndexedAction
import app.dispatch3.CallbackDispatcher
import app.event.rsvp.EventCompositeAction
import app.event.rsvp.EventCompositeConsumer
import app.handlers.MultiplexConsumer
import okhttp3.internal.toLongOrDefault
import app.realtime.handlers.ResultCallback
import app.settings.SpaceNotificationCallback
import tasks.LiveGalleryRefreshTask
import timber.log.Timber
import java.io.Serializable

// Two-argument callback whose behaviour is selected by [kind], working on the captured [first] and [second] values.
class SwitchConsumer<A, B>(val first: Any?, val second: Any?, val kind: Int) : MNBiConsumer<A, B>, Serializable {

    /**
     * In every branch the casts of first, second and both arguments come before any other
     * statement. A wrong type, or a null cast to a non-null type, therefore throws before that
     * branch changes anything.
     */
    override fun accept(argument1: A, argument2: B) {
        // Any kind not listed below, such as a negative value or one above 20, falls into the
        // final else branch and is handled as a wallet creation request.
        when (kind) {
            // Debounced call with a completion handle. This branch marks the debouncer executed
            // but never calls finish itself, unlike kind 0. The callee instead receives a
            // DebouncedAction built from the same debouncer as its third argument.
            1 -> {
                val debouncer = first as MNDebouncer
                val future = second as (Any?, Any?, MNAction) -> Unit
                // A call made while the debouncer reports executed is dropped without effect. For
                // example, two quick taps run the function only once.
                if (debouncer.wasExecuted()) return
                // The debouncer is marked executed before the function is invoked. A reentrant
                // call from inside the function is therefore dropped as well.
                debouncer.setExecuted(true)
                future(argument1, argument2, DebouncedAction(debouncer, 1))
            }
            // Synchronous debounced call. It uses the same executed check and marking as kind 1,
            // but the debouncer is finished here.
            0 -> {
                val debouncer = first as MNDebouncer
                val future = second as (Any?, Any?) -> Unit
                if (debouncer.wasExecuted()) return
                debouncer.setExecuted(true)
                future(argument1, argument2)
                // finish is reached only after the function returns normally.
                debouncer.finish()
            }
            // Finishes a sign-up. argument1 carries the session token and argument2 the new user's
            // data, and the captured values are the subscription handler and the result consumer.
            2 -> {
                val futureHandler = first as SubscriptionHandler
                val onResult = second as MNConsumer<*>
                val token = argument1 as String?
                val data = argument2 as UserData
                // The order is fixed. The session user is replaced and flagged as new first, then
                // the intermediate network is promoted, and only then is the session finalized
                // with the token.
                AppSession.currentUser = User.from(data)
                AppSession.currentUser.markAsNewUser()
                Timber.d("New User: " + AppSession.currentUser.email + " (" + AppSession.currentUser.id + ")")
                AppSession.promoteIntermediateNetwork()
                AppSession.finalizeNewSession(token!!)
                Timber.d("Refreshing Network...")
                // The network refresh runs last. The caller's onResult is wrapped in
                // SessionResultCallback and the captured SubscriptionHandler is passed alongside
                // it.
                AppSession.refreshNetworkData(SessionResultCallback(0, onResult), futureHandler)
            }
            // Applies fetched course state. Progress is updated before the content list is set,
            // and the captured action runs only after both are done.
            3 -> {
                val impl = first as CourseImpl
                val callback = second as MNAction
                val progressData = argument1 as CourseProgressData
                val listData = argument2 as ListData<CourseContentTinyData>
                impl.updateCourseProgress(progressData)
                impl.setCourseContent(listData)
                callback.run()
            }
            // Opens the GIF picker from a conversation. The incoming consumer is stored on the
            // fragment as its attachment callback before the picker is shown. The picker is built
            // from the conversation's draft key and the analytics context of the captured composer
            // bar, not the one passed as argument1.
            4 -> {
                val frag = first as BaseConversationDetailFragment
                val composerBarModel = second as ComposerBarModel
                val composerBarModel1 = argument1 as ComposerBarModel?
                val callback = argument2 as MNConsumer<*>?
                frag.setAttachmentCallback(callback)
                FragmentNavigator.showFragmentForResult(GifPickerPopup.create(frag.conversation.draftRepositoryKey, composerBarModel.analyticsContext))
            }
            // Same flow as kind 4, applied to the legacy conversation detail fragment.
            5 -> {
                val frag = first as LegacyBaseConversationDetailFragment
                val composerBarModel = second as ComposerBarModel
                val composerBarModel1 = argument1 as ComposerBarModel?
                val callback = argument2 as MNConsumer<*>?
                frag.setAttachmentCallback(callback)
                FragmentNavigator.showFragmentForResult(GifPickerPopup.create(frag.conversation.draftRepositoryKey, composerBarModel.analyticsContext))
            }
            // Runs one typed line as a console command with the fragment's view context. It then
            // writes a line to the captured console and redraws the prompt with false.
            6 -> {
                val frag = first as DebugConsoleFragment
                val console = second as ConsoleView
                val console1 = argument1 as ConsoleView?
                val command = argument2 as String
                DebugConsole.execute(frag.viewContext, command, frag)
                console.writeLine()
                frag.writePrompt(false)
            }
            // Switches to another occurrence of an event. argument2 must be a String holding
            // serialized calendar data, and nothing happens when the decoded data is empty.
            7 -> {
                val event = first as Event
                val component = second as EventComposite
                val key = argument1 as String?
                val data = argument2 as Serializable?
                val rtaData = JsonConverter.deserializeRtaCalendarData(data as String)
                if (rtaData.isNotEmpty()) {
                    val instanceIndex = rtaData.instanceIndex
                    Timber.d("Switching to Instance " + instanceIndex)
                    // The dark loading dialog is shown before the instance fetch starts. This
                    // branch does not close it; only the two component callbacks given to
                    // fetchInstance follow the fetch.
                    LoadingDialog.showDark()
                    event.fetchInstance(component, instanceIndex, EventCompositeAction(component, 2), EventCompositeConsumer(component, 5))
                }
            }
            // Refreshes the live gallery on the UI thread. The task receives only the position,
            // the component and the model; the space argument is not used.
            8 -> {
                val component = first as GlobalLiveGalleryComponent
                val model = second as GlobalLiveGalleryModel
                val position = argument1 as Int?
                val space = argument2 as LiveSpace?
                AppUtil.runOnUiThread(LiveGalleryRefreshTask(position, component, 9, model))
            }
            // The Next button follows whether the captured edit model's text is non-blank, read
            // from the model rather than from the input argument. The footer is then marked dirty,
            // and both steps are skipped when there is no footer model.
            9 -> {
                val model = first as ExternalNetworkListPromptFragmentModel
                val editModel = second as EditModel
                val editModel1 = argument1 as EditModel?
                val input = argument2 as String?
                model.footerModel?.setNextButtonEnabled(editModel.getInputText().isNotBlank())
                model.footerModel?.markDirty()
            }
            // Focus change on a sign-up field. The password strength message is updated only when
            // the captured model has lost focus. The create-account button is enabled on every
            // call either way, and the focus argument itself is not read.
            10 -> {
                val model = first as EditModel
                val signUpFragmentModel = second as ExternalSignUpFragmentModel
                val editModel = argument1 as EditModel?
                val focused = argument2 as Boolean?
                if (!model.hasFocus) {
                    signUpFragmentModel.updatePasswordStrengthMessage()
                }
                signUpFragmentModel.createAccountButtonModel.markEnabled(true)
            }
            // Text change on the forgot-password field. The Next button follows whether the new
            // text is non-blank.
            11 -> {
                val model = first as ExternalForgotPasswordPromptFragmentModel
                val editModel = second as EditModel
                val editModel1 = argument1 as EditModel?
                val text = argument2 as String?
                model.footerModel?.setNextButtonEnabled(text.isNotBlankOrNull())
                model.footerModel?.markDirty()
                // Only when the text is blank are the field's error flag and left message cleared.
                // LEFT_MESSAGE is then marked changed so the field updates.
                if (text!!.isBlank()) {
                    editModel.hasError = false
                    editModel.leftMessageText = MNString.EMPTY
                    editModel.markPropertyChanged("LEFT_MESSAGE")
                }
            }
            // Records the answer under the captured question's id in the external onboarding
            // access request, then rechecks whether submit can be enabled. Answering the same
            // question again passes the same id with the new value.
            12 -> {
                val question = first as RequestAccessQuestionData
                val model = second as ExternalScreeningQuestionsFragmentModel
                val questionModel = argument1 as ExternalQuestionAnswerModel?
                val value = argument2 as String
                ExternalOnboarding.requestAccess.answerQuestion(question.id, value)
                model.updateSubmitEnabled()
            }
            // Same as kind 12 for internal onboarding, recording into InternalOnboarding's request
            // and the internal screening model.
            13 -> {
                val question = first as RequestAccessQuestionData
                val model = second as InternalScreeningQuestionsFragmentModel
                val questionModel = argument1 as InternalQuestionAnswerModel?
                val value = argument2 as String
                InternalOnboarding.requestAccess.answerQuestion(question.id, value)
                model.updateSubmitEnabled()
            }
            // Handles a plan purchase result. For every status listed below, the captured action
            // runs before anything else; a status that is not listed does nothing.
            14 -> {
                val callback = first as MNAction
                val bundle = second as BundleData
                val resultStatus = argument1 as InternalOnboardingResultStatus
                val error = argument2 as CommandError
                when (resultStatus) {
                    InternalOnboardingResultStatus.PLAN_PURCHASED -> {
                        callback.run()
                        PaymentController.onPurchaseSuccessful(bundle)
                        // Navigation happens only when the bundle holds exactly one product, and
                        // goes to that product's space id. A bundle of two or more products causes
                        // no navigation.
                        if (bundle.products.size == 1) {
                            sendNavigationCommand(NavigateToSpace(bundle.products.first().id))
                        }
                    }
                    InternalOnboardingResultStatus.ERROR -> {
                        callback.run()
                        // An error with status 410 shows the plan-no-longer-available notice
                        // filled with the bundle name. Any other error is logged and shown through
                        // the generic error dialog.
                        if (error.isStatus(410)) {
                            DialogUtil.showInfo(MNString.fromStringRes(R.string.plan_no_longer_available_template, bundle.name), onDismissed = IndexedAction(22))
                        } else {
                            Timber.w("Could not purchase the bundle: %s", error.message)
                            DialogUtil.showError(error)
                        }
                    }
                    // Completion, cancellation and dismissal only run the captured action, with no
                    // payment or dialog step.
                    InternalOnboardingResultStatus.COMPLETED, InternalOnboardingResultStatus.CANCELED, InternalOnboardingResultStatus.DISMISSED -> callback.run()
                    else -> {
                    }
                }
            }
            // Same result handling as kind 14, except that the reset step returns the button
            // gutter to idle and the bundle is read from the popup.
            15 -> {
                val component = first as ButtonGutterModel
                val popup = second as ProductListPopup
                val resultStatus = argument1 as InternalOnboardingResultStatus
                val error = argument2 as CommandError
                when (resultStatus) {
                    InternalOnboardingResultStatus.PLAN_PURCHASED -> {
                        component.markIdle()
                        PaymentController.onPurchaseSuccessful(popup.bundle)
                        if (popup.bundle.products.size == 1) {
                            sendNavigationCommand(NavigateToSpace(popup.bundle.products.first().id))
                        }
                    }
                    InternalOnboardingResultStatus.ERROR -> {
                        component.markIdle()
                        if (error.isStatus(410)) {
                            DialogUtil.showInfo(MNString.fromStringRes(R.string.plan_no_longer_available_template, popup.bundle.name), onDismissed = IndexedAction(24))
                        } else {
                            Timber.w("Could not purchase the bundle: %s", error.message)
                            DialogUtil.showError(error)
                        }
                    }
                    InternalOnboardingResultStatus.COMPLETED, InternalOnboardingResultStatus.CANCELED, InternalOnboardingResultStatus.DISMISSED -> component.markIdle()
                    else -> {
                    }
                }
            }
            // Passes the captured component to onResult whatever email and error arrive, including
            // a non-null error.
            16 -> {
                val onResult = first as MNConsumer<LinkEditComponent>
                val component = second as LinkEditComponent
                val email = argument1 as String?
                val commandError = argument2 as CommandError?
                onResult.accept(component)
            }
            // Saves a settings field. markBusy goes to the captured model, while the text sent is
            // the dirty text read from argument1. The captured function receives that text
            // together with a MultiplexConsumer combining the model and the caller's onResult.
            17 -> {
                val model = first as SettingsEditModel
                val function = second as MNBiConsumer<Any?, Any?>
                val editModel = argument1 as SettingsEditModel
                val onResult = argument2 as MNConsumer<*>?
                model.markBusy()
                MNCallback.safeInvoke(function, editModel.getDirtyText(), MultiplexConsumer<Any>(model, onResult, 20))
            }
            // Sets one notification flag on the current user, keyed by the setting's id, to the
            // switch's checked state. The change is then committed with false.
            18 -> {
                val notificationSetting = first as NotificationSetting
                val frag = second as SettingsNotificationsFragment
                val model = argument1 as SettingsSwitchModel?
                val isChecked = argument2 as Boolean
                User.current().setNotificationSettingFlag(notificationSetting.id, isChecked)
                SettingsNotificationsFragment.commitNotificationChanges(false)
            }
            // Space notification toggle. An id that does not parse as a long becomes -1, so "abc"
            // gives -1 while "12" gives 12. That value is sent in the update request and given to
            // both callbacks.
            19 -> {
                val frag = first as SettingsNotificationsFragment
                val notificationSetting = second as NotificationSettingsData
                val model = argument1 as SettingsSwitchModel?
                val isChecked = argument2 as Boolean
                val id = notificationSetting.id.toLongOrDefault(-1L)
                NetworkPresenter.updateSpaceNotificationSetting(MBApplication.getMainActivity(), id, isChecked, SpaceNotificationCallback(id, isChecked), ResultCallback(id, 7))
                SettingsNotificationsFragment.commitNotificationChanges(false)
            }
            // Builds a wallet creation body from the signed message, the signature and the
            // provider's value. The body is then handed to BadgeClickHandler on the UI thread,
            // together with the composite.
            20 -> {
                val provider = first as WalletProvider
                val composite = second as WalletsListComposite
                val message = argument1 as String?
                val signature = argument2 as String?
                val createWalletBody = CreateWalletBody()
                createWalletBody.message = message
                createWalletBody.signature = signature
                createWalletBody.provider = provider.value
                AppUtil.runOnUiThread(BadgeClickHandler(composite, createWalletBody, 6))
            }
            else -> {
                // Sends the wallet body over the network for the fragment. One handler is a
                // CallbackDispatcher holding the model and callback; the other is an
                // ActionConsumer that runs the same callback through MNCallback.safeInvoke.
                val frag = first as WalletManagementFragment
                val model = second as WalletsListModel
                val body = argument1 as CreateWalletBody
                val callback = argument2 as MNAction?
                NetworkPresenter.createWallet(frag, body, CallbackDispatcher(model, callback, 4), ActionConsumer(1, MNAction { MNCallback.safeInvoke(callback) }))
            }
        }
    }

    companion object {
        /**
         * The debug console's input handler: each typed line runs as a console command (kind 6),
         * with the console view that received it.
         */
        @JvmStatic
        fun switchInputReceived(fragment: DebugConsoleFragment): MNBiConsumer<ConsoleView, String> =
            MNBiConsumer { console, line -> SwitchConsumer<ConsoleView?, String>(fragment, console, 6).accept(console, line) }
    }
}
