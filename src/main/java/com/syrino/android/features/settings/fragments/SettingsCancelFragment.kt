/*
 * Builds the cancel-subscription screen for a PurchasedBundleData that create places in the
 * fragment arguments. External bundles get a disclaimer, warning bullets, confirmation checkboxes
 * and a cancel button that stays disabled until the required boxes are checked. Other bundles list
 * their products and get a cancel button with no checkbox gate. Both checkbox models apply one
 * shared enable rule to cancelButtonModel, which stays null until setup creates the button. Both
 * branches end with a button that goes back without cancelling.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import app.settings.BundleCancelConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnLightOutlineButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import java.io.Serializable
import timber.log.Timber

class SettingsCancelFragment : BaseSettingsFragment<SettingsCancelFragment>() {
    /**
     * Created along with the fragment. Its click handler is attached in onSetupComponents, and it
     * is added to the screen only when the user has an active Apple subscription.
     */
    val appleReminderModel: CheckBoxModel = CheckBoxModel().apply {
        setTextAsHtml(MNString.fromStringRes(R.string.cancel_apple_reminder_checkbox), true)
    }
    val deactivateConfirmModel: CheckBoxModel = CheckBoxModel().apply {
        setTextAsHtml(MNString.fromStringRes(R.string.confirm_deactivate_account), true)
        // Enable rule: the confirm box must be checked, and the Apple reminder box too when an
        // Apple subscription is active. For example, with an Apple subscription and only confirm
        // checked the button stays disabled, and with both checked it is enabled. Without an Apple
        // subscription, confirm alone enables it.
        setOnClickHandler {
            cancelButtonModel?.markEnabled(
                deactivateConfirmModel.isChecked &&
                    (!User.current().hasActiveAppleSubscription || appleReminderModel.isChecked)
            )
        }
    }
    private var cancelButtonModel: ButtonModel? = null
    /** The cancel button's model, read by the checkbox listeners once setup has created it. */
    val cancelSubscriptionButtonModel: ButtonModel get() = checkNotNull(cancelButtonModel)

    /**
     * Appends an outline button, with a spacer on each side, that navigates back instead of
     * cancelling.
     */
    private fun addDontCancelButton() {
        addSpacer()
        val dontCancelButton = ButtonModel()
        dontCancelButton.buttonText = MNString.fromStringRes(R.string.no_dont_cancel)
        dontCancelButton.componentStyle = OnLightOutlineButtonStyle()
        dontCancelButton.setThemeContext(Network.current().theme)
        dontCancelButton.markEnabled(true)
        dontCancelButton.setOnClickHandler { FragmentNavigator.handleBackPressed() }
        val component = ButtonComponent(dontCancelButton)
        component.withDefaultHorizontalMargins()
        addBodyComponent(component)
        addSpacer()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Reads the bundle stored by create, passing a new PurchasedBundleData as the default.
        val bundle = getArgumentSafe("bundle", PurchasedBundleData())
        appleReminderModel.apply {
            // Uses the same rule as the confirm checkbox's handler, so checking the two boxes in
            // either order gives the same result.
            setOnClickHandler {
                cancelButtonModel?.markEnabled(
                    deactivateConfirmModel.isChecked &&
                        (!User.current().hasActiveAppleSubscription || appleReminderModel.isChecked)
                )
            }
        }

        setTitle(R.string.cancel_subscription)
        addSpacer()
        if (bundle.isExternalBundle) {
            val subscription = bundle.subscription
            // A subscription that is neither trialing nor past due shows the days left and the
            // period end date. Trialing or past-due ones get a fixed text with no dates.
            val disclaimerText = if (!bundle.isTrialingSubscription && !subscription.isPastDue) {
                resolveString(
                    R.string.cancel_external_subscription_description_template,
                    TimeKeeper.getDaysFromNow(subscription.currentPeriodEnd),
                    TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)
                )
            } else {
                resolveString(R.string.network_cancel_with_trial_or_past_due_effects)
            }

            addText(disclaimerText)
                .withBottomMarginRes(R.dimen.pixel_40dp)
                .model
                .setStyle(
                    TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                    semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                    semanticTextColor = MNColor.textPrimaryColor
                )

            // The first bullet depends on trialing. Trialing subscriptions get a count of days
            // from now to the period end, and all others get a fixed template.
            addWarningBullets(
                if (getArgumentSafe("bundle", PurchasedBundleData()).isTrialingSubscription) {
                    resolveString(
                        R.string.network_cancel_lose_access_immediately_template,
                        TimeKeeper.getDaysFromNow(
                            getArgumentSafe("bundle", PurchasedBundleData()).subscription.currentPeriodEnd
                        )
                    )
                } else {
                    resolveString(R.string.network_cancel_bullet_1_template)
                },
                resolveString(R.string.network_cancel_bullet_2_template),
                resolveString(R.string.network_cancel_bullet_3_template)
            )

            // Apple subscribers see a warning box here and, further down, the extra reminder
            // checkbox that the enable rule then requires.
            if (User.current().hasActiveAppleSubscription) {
                addSpacer()

                addWarningBox(
                    true,
                    R.string.network_cancel_apple_warning
                )
            }
            addSpacer()

            if (User.current().hasActiveAppleSubscription) {
                appleReminderModel
                    .apply {
                        setStyle(0)
                        setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                        setTextColorStyle(
                            ifDarkLight(
                                CheckBoxModel.TextColorStyle.GREY_1,
                                CheckBoxModel.TextColorStyle.PRIMARY_TEXT
                            )
                        )
                    }.also {
                        addBodyComponent(
                            CheckBoxComponent(it).withDefaultHorizontalMargins()
                        )
                    }
            }

            deactivateConfirmModel
                .apply {
                    setStyle(0)
                    setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1)
                    setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                }.also {
                    addBodyComponent(
                        CheckBoxComponent(it).withDefaultHorizontalMargins()
                    )
                }

            // The button starts disabled and is stored in cancelButtonModel before it is added, so
            // from then on the checkbox handlers can enable it.
            ButtonModel().let {
                it.buttonText = MNString.fromStringRes(R.string.cancel_subscription)
                it.componentStyle = FillButtonStyle()
                it.setThemeContext(Network.current().theme)
                it.markEnabled(false)
                it.setOnClickHandler(BundleCancelConsumer(this, bundle, 1))
                cancelButtonModel = it
                addBodyComponent(
                    ButtonComponent(it).withDefaultHorizontalMargins()
                )
                addDontCancelButton()
            }
        } else {
            val subscription = bundle.subscription
            // Both strings here receive the day count and the date as format arguments. Which
            // string is used follows the same trialing / past-due test as the external branch.
            val disclaimerText = if (!bundle.isTrialingSubscription && !subscription.isPastDue) {
                R.string.space_cancel_description_all_template
            } else {
                R.string.space_cancel_immediate_lose_access
            }

            addText(
                resolveString(
                    disclaimerText,
                    TimeKeeper.getDaysFromNow(subscription.currentPeriodEnd),
                    TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)
                )
            )
            addDivider()
                .withTopMarginRes(R.dimen.pixel_40dp)

            // Adds one row per product in the bundle, and tapping a row opens that space.
            for (space in bundle.products) {
                addButton(
                    MNString.fromString(space.name),
                    arrayListOf(space.lightAvatarUrl)
                ) {
                    FragmentNavigator.showSpace(space)
                }
            }

            // When productCount is below totalProductCount, for example 3 of 12, a View more row
            // opens the full product list.
            if (bundle.productCount < bundle.totalProductCount) {
                addButton(MNString.fromStringRes(R.string.view_more)) {
                    FragmentNavigator.showBundleProducts(bundle)
                }
            }

            addSimpleButton(true, R.string.cancel_subscription, BundleCancelConsumer(this, bundle, 0) as MNConsumer<LegacyButtonModel>)
                .withTopMarginRes(R.dimen.pixel_40dp)

            addDontCancelButton()
        }
    }

    companion object {

        /**
         * Returns null for bundles that are not subscriptions, so callers must handle that case.
         * Otherwise the bundle is stored under the "bundle" key read by onSetupComponents, and any
         * existing argument Bundle is reused.
         */
        fun create(bundle: PurchasedBundleData): SettingsCancelFragment? {
            if (!bundle.isSubscription) {
                Timber.d("Supplied bundle was not a subscription: %s", bundle.id)
                return null
            }

            val fragment = SettingsCancelFragment()
            val arguments = fragment.arguments ?: Bundle()
            mapOf("bundle" to bundle).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
