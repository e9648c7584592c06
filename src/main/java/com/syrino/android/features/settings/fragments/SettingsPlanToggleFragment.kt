/*
 * Lets the user switch a subscription bundle to the other plan offered for it. onCreate reads the
 * bundle from the "bundle" argument and falls back to an empty PurchasedBundleData.
 * onSetupComponents takes bundle.pendingPlanIfAvailable as the current plan and asks the bundle
 * for the opposite plan. When one exists, the screen builds a description, the target plan's price
 * themed by the bundle's space, a tax note, a dated notice and a confirm button. When none exists,
 * only an error dialog is shown.
 */
package com.syrino.android.features.settings.fragments

import app.handlers.MultiplexConsumer
import com.syrino.android.ui.components.LegacyButtonModel

import android.os.Bundle
import android.view.Gravity
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.utils.DialogUtil

class SettingsPlanToggleFragment : BaseSettingsFragment<SettingsPlanToggleFragment>() {
    lateinit var bundle: PurchasedBundleData

    companion object {

        fun create(bundle: BundleData): SettingsPlanToggleFragment {
            // Stores the bundle under the same "bundle" key that onCreate reads.
            return SettingsPlanToggleFragment().also { HackUtil.attachFragmentArgs(it, mapOf("bundle" to bundle)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bundle = this.getArgumentSafe("bundle", PurchasedBundleData())
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        val activePlan = bundle.pendingPlanIfAvailable
        // If getOppositePlan returns null, the else branch runs: no switch UI is built and only
        // the error dialog appears.
        val plan = bundle.getOppositePlan(activePlan)
        if (plan != null) {
            setTitle(R.string.switch_subscription)
            // The template gets two values in order: the current plan's price text, then the
            // target plan's interval text in lower case.
            addText(
                MNString.fromStringRes(
                    R.string.switch_subscription_description_template,
                    activePlan.buildPriceAmountText(),
                    plan.intervalText.withLowerCase()
                ).get(this)
            ).withTopMarginRes(R.dimen.pixel_20dp).withBottomMarginRes(R.dimen.pixel_20dp)

            val priceModel =
                PriceModel.createFromPlan(plan).setThemeContext(bundle.associatedSpace as Space)
            addBodyComponent(PriceComponent(priceModel).setStyle(PriceComponent.Style.SPACE).setHorizontalAlignment(Gravity.CENTER_HORIZONTAL))


            // The tax wording follows the current network, not the plan. Tax-inclusive networks
            // get includes_taxes, and all others get excludes_taxes.
            @StringRes val taxesTextId =
                if (Network.current().isTaxInclusive()) R.string.includes_taxes else R.string.excludes_taxes
            addBodyComponent(
                TextComponent.create(taxesTextId, TextStyle.TEXT_STYLE_3_GREY_3_REGULAR)
                    .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL).withTopMarginRes(R.dimen.pixel_12dp)
            )

            // The date filled into this template is the subscription's currentPeriodEnd, formatted
            // as month, day and year.
            addText(
                resolveString(
                    R.string.switch_subscription_new_plan_template, TimeKeeper.formatMonthDayYear(
                        bundle.subscription.currentPeriodEnd
                    )
                )
            ).withTopMarginRes(R.dimen.pixel_20dp)

            // The confirm button's click consumer is a MultiplexConsumer given this fragment, the
            // target plan and code 24.
            addSimpleButton(
                false,
                R.string.switch_subscription,
                MultiplexConsumer<LegacyButtonModel>(this, plan, 24)
            )
                .withTopMarginRes(R.dimen.pixel_32dp)

        } else {
            // The action given to the error dialog navigates back.
            DialogUtil.showError { FragmentNavigator.handleBackPressed() }
        }
    }
}
