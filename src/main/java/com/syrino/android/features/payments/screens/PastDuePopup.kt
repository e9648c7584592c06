/*
 * Builds a full-screen popup telling the user that their subscription payment is past due, branded
 * with the current Network's avatar and name. onSetupComponents reads Network.current() and
 * User.current() and uses the same three-way choice for the message, the detail text and the main
 * button label: payment needs authorization (checked first), past due through Apple, or a generic
 * failed payment. The footer holds that main button, whose click goes to a MultiplexConsumer, and
 * a support button that runs the Intercom support action. create() refuses to make a second copy
 * while one is showing, and onStop records the dismissal on the current network when one exists.
 */
package com.syrino.android.features.payments.screens

import app.handlers.MultiplexConsumer
import com.syrino.android.R
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The constructor is private, so every instance comes from create() and passes its duplicate
 * check.
 */
class PastDuePopup private constructor() : FullComponentFragment(), DisableSpaceContext {
    companion object {
        @JvmStatic
        fun create(): PastDuePopup? {
            // Returns null when a PastDuePopup is already the current fragment, or waits for its
            // dialog to open (two user refreshes answer before it does), so callers must handle
            // null to avoid stacking a second copy of this popup.
            return (if (FragmentNavigator.getCurrentFragment() !is PastDuePopup && FullScreenContainerDialog.initialFragment !is PastDuePopup) PastDuePopup() else null)
        }
    }

    override fun isPopupNavigation() = true

    override fun onSetupComponents() {
        // Read once and reused for the attribution header and for theming both footer buttons.
        val network = Network.current()

        val title = TitleComponent(TitleModel.createFor(this))
        val titleModel = title.model
        titleModel.setCornerStyle(1)
        titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        titleModel.setTitle(R.string.past_due_subscription)
        title.attachToFragment(this)

        addBodyComponent(AttributionComponent(AttributionModel()
            .setImageUrl(network.lightAvatarUrl)
            .setTitleText(network.name)
            .setStyle(AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS)
        ))

        addBodyComponent(DividerComponent.spaceDivider20dp())

        // The authorization check runs before the other cases here and in the two blocks below. A
        // user who needs authorization and is also past due through Apple therefore sees only the
        // authorization texts.
        addBodyComponent(
                TextComponent.create(
                        resolveString(
                            if (User.current().needsPaymentAuthorization()) {
                                R.string.last_payment_requires_extra_authorization
                            } else {
                                R.string.not_able_to_process_last_payment
                            }
                        ),
                        TextStyle.TEXT_STYLE_3_GREY_1_BOLD
                )
        )
        addBodyComponent(DividerComponent.spaceDivider10dp())

        // For example, a user with no pending authorization whose past-due subscription is with
        // Apple gets the Apple cancellation warning.
        addBodyComponent(
                TextComponent.create(
                    resolveString(
                        if (User.current().needsPaymentAuthorization()) {
                            R.string.authorize_payments_or_be_canceled
                        } else if (User.current().isPastDueSubscriptionApple()) {
                            R.string.update_billing_info_or_subscription_canceled_apple
                        } else {
                            R.string.update_billing_info_or_subscription_canceled
                        }
                    ),
                    TextStyle.TEXT_STYLE_3_GREY_1_REGULAR
                )
        )

        // The label follows the same order as the body text so that the button matches the
        // message, e.g. go_to_purchases for authorization and manage_apple_subscriptions for
        // Apple.
        val updateButton = LegacyButtonComponent.create(
                resolveString(
                    if (User.current().needsPaymentAuthorization()) {
                        R.string.go_to_purchases
                    } else if (User.current().isPastDueSubscriptionApple()){
                        R.string.manage_apple_subscriptions
                    } else  {
                        R.string.update_billing_info
                    }
                ),
                ButtonStyle.FILL_SPACE
        )
        ((updateButton.model as LegacyButtonModel).setThemeContext(network) as LegacyButtonModel)
                .setOnClickHandler(MultiplexConsumer<LegacyButtonModel>(updateButton, this, 6))
        addFooterComponent(updateButton)

        val supportButton = LegacyButtonComponent.create(R.string.need_help_contact_support, ButtonStyle.TRANSPARENT_GREY_5)
        val supportModel = supportButton.model as LegacyButtonModel
        supportModel.setThemeContext(network)
        // The support action and title are looked up on each click from this fragment, and only
        // the action is run.
        supportModel.setOnClickHandler {
            IntercomUtil.getSupportActionAndTitle(this).action.run()
        }
        addFooterComponent(supportButton)

        withBodyMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_0dp)
        withFooterMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_0dp, R.dimen.pixel_40dp)
    }

    override fun onStop() {
        // Tracking is skipped when no network is current at stop time, because Network.current()
        // is only called after this check.
        if (Network.hasCurrent()) {
            Network.current().trackPastDueReminderPopupDismissed()
        }
        // Tracking happens before the base class stops the fragment.
        super.onStop()
    }
}
