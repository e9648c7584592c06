/*
 * Builds a popup screen that describes a bundle's plan during external onboarding, on top of
 * BaseAboutPlanFragment. onSetupComponents stacks the cards in a fixed order: header media, then a
 * "what you will get" container, then hosts, description, about, benefits and an optional price
 * breakdown, and finally a spacer. The container holds a membership row for the intermediate
 * network. Multi-product bundles also get a capped list of product rows and possibly a "see more"
 * row, and any priced bundle gets a price row. Buying does not charge here: it stores the bundle,
 * plan and invite token in ExternalOnboarding's credentials and hands a success flag back through
 * the container's return intent. The factories pack their inputs into the fragment's arguments as
 * Serializable values.
 */
package com.syrino.android.features.payments.screens

import android.content.Intent
import android.os.Bundle
import app.callbacks3.PlanAboutCallback
import app.callbacks3.SpaceAboutCallback
import app.handlers.MultiplexConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.features.content.shared.ProductListItemSeeMoreComponent
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class ExternalPlanAboutFragment : BaseAboutPlanFragment<ExternalPlanAboutFragment>()
{
    override fun isPopupNavigation() = true

    /**
     * Runs the base breakdown first, then hides its secondary button; the safe call makes this a
     * no-op when the base left that model null.
     */
    override fun addPriceBreakdown(bundle: BundleData, plan: PlanData)
    {
        super.addPriceBreakdown(bundle, plan)

        this.priceBreakdownSecondaryButtonModel
                ?.toggleGone(true)
    }

    /**
     * Records the chosen plan in ExternalOnboarding.userCredentials. It closes the full-screen
     * dialog and the loading dialog, and sets the return intent before canNavigate is raised. The
     * model argument is not read.
     */
    override fun onBuyButtonClicked(model: BaseComponentModel<*>, plan: PlanData)
    {
        ExternalOnboarding.userCredentials.setBundlePlanAndInviteToken(this.bundle, plan, bundleInviteToken)
        FullScreenContainerDialog.dismissIfShowing()
        LoadingDialog.close()
        containerHost.setReturnIntent(Intent().putExtra("Key::choose_plan_success", true))
        canNavigate = true
    }

    /**
     * Returns the "alternate_user" flag through FragmentNavigator rather than containerHost.
     * Dismissal is enabled before the dismiss call. If getInstance() is null, only
     * dismissIfShowing runs.
     */
    override fun onSecondaryActionClicked()
    {
        FragmentNavigator.setReturnIntent(Intent().putExtra("Key::alternate_user", true))
        FullScreenContainerDialog.getInstance()?.enableDismiss(true)
        FullScreenContainerDialog.dismissIfShowing()
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // The "already a member" button is added only when the session has an intermediate
        // network.
        if (AppSession.hasIntermediateNetwork) {
            setSecondaryButton(R.string.already_a_member, ButtonStyle.OUTLINE_SPACE)
        }

        this.addImageBox(this.bundle.headerImageUrl, this.bundle.headerVideo)

        val contentContainerModel = ContainerModel()
        val contentContainerComponent = ContainerComponent(contentContainerModel)
        contentContainerComponent.model.clipComponents = false
        contentContainerComponent.withDefaultHorizontalPadding()

        // The card is given the container component before any child is added; every row below
        // goes into this same component.
        this.addCardedComponent(R.string.what_you_will_get, contentContainerComponent)

        val intermediateNetwork = Network.intermediate(true)
        contentContainerComponent.addChild(TextComponent
                .create(R.string.membership_to, TextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS)
                .withBottomMarginRes(R.dimen.pixel_16dp))

        // The line toggle is driven only by a single-product bundle that has a price.
        // Network.intermediate(true) is passed to the click handler along with the fragment.
        val intermediateNetworkModel = ProductListItemModel.fromSpace(intermediateNetwork)
                .toggleLine(this.bundle.isSingleProductBundle && this.bundle.hasPrice())
                .setOnClickHandler(MultiplexConsumer(this, intermediateNetwork, 4))
        contentContainerComponent.addChild(ProductListItemComponent(intermediateNetworkModel))

        var needsSeeMore = false
        // Product rows, the "access to" heading and the "see more" row exist only for
        // multi-product bundles, so needsSeeMore stays false for any other bundle.
        if (this.bundle.isMultiProductBundle) {
            // At most six products are listed; the rest are reached through "see more"
            needsSeeMore = this.bundle.totalProductCount > BaseAboutPlanFragment.MAX_PRODUCTS_COUNT

            val bundleHasPrice = this.bundle.hasPrice()
            contentContainerComponent.addChild(TextComponent
                    .create(R.string.access_to, TextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS)
                    .withTopMarginRes(R.dimen.pixel_16dp)
                    .withBottomMarginRes(R.dimen.pixel_16dp))
            // take() returns fewer items when the list is shorter than requested. For example,
            // with 10 products, a productCount of 8 and a cap of 6, six rows are built; with only
            // 4 products, four rows are built.
            val productList: List<OwnableSpace> = this.bundle.products.take(Math.min(this.bundle.productCount, BaseAboutPlanFragment.MAX_PRODUCTS_COUNT))
            productList.forEachIndexed { index, ownableSpace ->
                val isLastProduct = index == productList.lastIndex
                val model = ProductListItemModel.fromSpace(ownableSpace)
                // The last row loses its line only when nothing is drawn under it, meaning no
                // price row and no "see more" row.
                if (isLastProduct && !bundleHasPrice && !needsSeeMore) {
                    model.hideLine()
                }

                model.setOnClickHandler {
                    // Inside run, accept is called on the callback itself, and the dialog is
                    // dismissed after the space is handed over.
                    SpaceAboutCallback(DEFAULT, ownableSpace).run {
                        accept(ownableSpace)
                        FullScreenContainerDialog.dismissIfShowing()
                    }
                }
                contentContainerComponent.addChild(ProductListItemComponent(model))
            }

            if (needsSeeMore) {
                val seeMoreModel = ProductListItemSeeMoreModel()
                        .setSpace(this.space)
                        .setOnClickHandler {
                            PlanAboutCallback(this, SEE_MORE).run {
                                // The label is needed because inside run, this is the
                                // PlanAboutCallback; accept must receive the fragment.
                                accept(this@ExternalPlanAboutFragment)
                                FullScreenContainerDialog.dismissIfShowing()
                            }
                        }
                contentContainerComponent.addChild(ProductListItemSeeMoreComponent(seeMoreModel))
            }
        }

        // When present, the price row is the container's last child. Its divider shows only when a
        // "see more" row sits above it.
        if (this.bundle.hasPrice()) {
            val priceModel = ProductListItemPriceModel.fromBundle(this.viewContext, this.bundle)
                    .setShowLineDivider(needsSeeMore)
            contentContainerComponent.addChild(ProductListItemPriceComponent(priceModel))
        }

        // The cast to a consumer of member-list consumers is unchecked, so PlanAboutCallback must
        // actually accept that shape at runtime.
        this.addPresenceMembersCard(R.string.hosts,
                this.space.hostCount,
                true,
                PlanAboutCallback(this, HOST_LIST) as MNConsumer<MNConsumer<MutableList<MemberData>?>>,
                MNAction { this.onHostElementClicked(resolveString(R.string.hosts)) })

        this.addDescriptionCard(R.string.description, this.space)

        this.addAboutCard(
                false,
                0,
                1,
                2,
                3)

        // The benefits are copied into a new ArrayList, so the base receives its own mutable list.
        this.addBenefits(ArrayList(this.bundle.benefits))

        // Lite screens never show the breakdown. Otherwise it appears when the intermediate
        // network sells digital plans or the selected plan is not paid. The override above then
        // hides its secondary button.
        if (!this.isLiteVersion() && (Network.intermediate(true).canPurchaseDigitalPlans()
                || this.selectedPlan.isNotPaid))
            this.addPriceBreakdown(this.bundle, this.selectedPlan)

        this.addBottomSpacer()
    }

    companion object
    {
        @JvmStatic
        fun create(
            bundle: BundleData,
            scrolledToBottom: Boolean = false,
            bundleInviteToken: String? = null
        ): ExternalPlanAboutFragment {
            val fragment = ExternalPlanAboutFragment()

            // An existing arguments Bundle is reused, and a new one is made only when none is set.
            val arguments = fragment.let { it.arguments ?: Bundle() }
            // The invite token key is spread in only when the token is non-null. Each value goes
            // through putSerializable, so a BundleData that is not Serializable would throw
            // ClassCastException at the cast.
            mapOf(
                    "bundle" to bundle,
                    "scrolled_to_bottom" to scrolledToBottom,
                    *(bundleInviteToken?.let { arrayOf("bundle_invite_token" to it) } ?: arrayOf()))
                    .forEach { arguments.putSerializable(it.key, it.value as Serializable) }
            fragment.arguments = arguments

            return fragment
        }

        // Stores only the bundle and a "lite" flag; no scroll flag or invite token is written.
        @JvmStatic
        fun createLite(bundle: BundleData): ExternalPlanAboutFragment
        {
            val fragment = ExternalPlanAboutFragment()

            val arguments = fragment.let { it.arguments ?: Bundle() }
            mapOf(
                    "bundle" to bundle,
                    "lite" to true)
                    .forEach { arguments.putSerializable(it.key, it.value as Serializable) }
            fragment.arguments = arguments

            return fragment
        }
    }
}
