/*
 * Runs one of many UI or logging actions from a single consumer entry point, chosen by the integer
 * selector fixed at construction. Each branch casts the untyped argument to the type it expects,
 * so callers must pair a selector with the matching payload or the cast throws. The companion
 * factories wrap selectors 6 and 7 as text-click consumers.
 */
package com.syrino.android.features.onboarding.internal

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

import listeners.PrivacyPopupCallback

/**
 * The selector picks the branch in acceptThrows; any value not matched below, negatives included,
 * goes to the final error branch.
 */
class OnboardingCallback constructor(val selector: Int) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(obj: Any?) {
        when (selector) {
            0 -> {
                // Selector 0 needs InviteRequestUpdateData; only a paid host approval shows a
                // dialog.
                val data = obj as InviteRequestUpdateData
                if (data.isPaidHostApproval) {
                    val dialog = SmallDialog()
                    // Dismissing the dialog passes control to PrivacyPopupCallback with selector
                    // 2.
                    dialog.addOnDismissListener(PrivacyPopupCallback(2))
                    val builder = SmallDialogBuilder(dialog)
                    // Turning off auto-dismiss on outside taps means only the gutter action or
                    // other dismissal closes the dialog.
                    builder.withAutoDismissOnOutsideClick(false)
                    // The title reads the bundle name from InternalOnboarding.paymentInfo, so that
                    // value must be set before this branch runs.
                    builder.withTitle(
                        MNString.fromStringRes(
                            R.string.alert_invite_bundle_request_approval_only_gate_template,
                            InternalOnboarding.paymentInfo.bundle.name
                        )
                    )
                    builder.withGutter(ActionWithTitle(R.string.continue_text))
                    builder.show()
                } else {
                    // Any other invite update is handled as unrecoverable: it is logged and then
                    // App starts a terminal failure.
                    Timber.e("${InternalOnboarding::class.simpleName} needs to provide a valid callback to respond to Pusher event for Host Approval.")
                    App.beginTerminalFailure()
                }
            }
            // Selectors 1 and 2 act the same way, logging the CommandError and then showing it in
            // an error dialog.
            1 -> {
                Timber.e(obj as CommandError)
                DialogUtil.showError(obj)
            }
            2 -> {
                Timber.e(obj as CommandError)
                DialogUtil.showError(obj)
            }
            // Selector 3 only logs the error, while 4 only shows it, without logging.
            3 -> Timber.e(obj as CommandError)
            4 -> DialogUtil.showError(obj as CommandError)
            // Hands control to the external onboarding navigator's account management strategy.
            5 -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            6 -> AppUtil.launchBrowser(AppConfig.privacyPolicyLink)
            7 -> AppUtil.launchBrowser(AppConfig.termsOfUseLink)
            // Price, badge and button callbacks below that do nothing
            8 -> {}
            9 -> {}
            10 -> {}
            // Selectors 11 and 14 both open the help page.
            11 -> AppUtil.launchBrowser(AppConfig.helpPageLink)
            12 -> DialogUtil.showError(obj as CommandError)
            13 -> DialogUtil.showError(obj as CommandError)
            14 -> AppUtil.launchBrowser(AppConfig.helpPageLink)
            // Selector 15 reports the error as a toast instead of a dialog.
            15 -> ToastUtil.showError(obj as CommandError)
            16 -> {}
            // Selector 17 needs a BadgeModel whose tag is a Long; any other tag type throws on the
            // cast.
            17 -> ProfileFragment.createForUser((obj as BadgeModel).getTag() as Long).show()
            18 -> {}
            19 -> {}
            20 -> {}
            21 -> {}
            22 -> {}
            23 -> {}
            24 -> {}
            25 -> {}
            26 -> {}
            27 -> {
                val error = obj as CommandError
                Timber.e("Failed to commit the user changes: ${error.message}")
                DialogUtil.showBoostContextualError(error)
                // The loading dialog is closed only after the error is shown.
                LoadingDialog.close()
            }
            28 -> {
                // Selector 28 needs a Boolean: true opens the camera fragment with false passed to
                // createForExistingUser, and false does nothing.
                if (obj as Boolean) {
                    FragmentNavigator.showFragment(CameraFragment.createForExistingUser(false))
                }
            }
            else -> {
                // This fallback must receive a CommandError; it shows the error dialog with
                // ProfileNavigationAction 8 attached.
                val error = obj as CommandError
                Timber.e("Failed to fetch supplemental user data: ${error.message}")
                DialogUtil.showError(error, ProfileNavigationAction(8))
            }
        }
    }

    /**
     * Each factory builds a new callback for every click, and the TextModel passed in is ignored,
     * because branches 6 and 7 never read their argument.
     */
    companion object {
        /** Opens the privacy policy from a clicked text. */
        @JvmStatic
        fun ViewPrivacyButtonPressed(): MNConsumer<TextModel> = MNConsumer { OnboardingCallback(6).accept(it) }

        /** Opens the terms of use from a clicked text. */
        @JvmStatic
        fun ViewTermsButtonPressed(): MNConsumer<TextModel> = MNConsumer { OnboardingCallback(7).accept(it) }
    }
}
