/*
 * Builds a popup screen that describes a bundle's plan inside the app, on top of
 * BaseAboutPlanFragment. onSetupComponents first fills a "what you will get" container: a capped
 * list of product rows opening each space as PAID, a "see more" row when the bundle has more
 * products than the cap, and a price row. It then adds hosts, a description taken from the space
 * or the bundle, and cards that depend on whether the bundle has one product or a course. The
 * screen ends with a plan carousel or a spacer. The public scrolledToBottom flag changes what the
 * secondary action does unless the plan is already purchased.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import app.callbacks3.PlanAboutCallback
import app.callbacks3.SpaceAboutCallback
import app.callbacks3.UiAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.extensions.asSolmeBex
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.features.content.shared.ProductListItemSeeMoreComponent
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import java.io.Serializable

class InternalPlanAboutFragment : BaseAboutPlanFragment<InternalPlanAboutFragment>()
{
    /**
     * Starts false; while true, the secondary action scrolls down instead of running the base
     * action.
     */
    var scrolledToBottom = false

    override fun isPopupNavigation() = true

    override fun onSecondaryActionClicked()
    {
        // The purchased check comes first, so a purchased plan neither scrolls nor reaches the
        // base action.
        if (isAlreadyPurchased()) {
            return
        }
        if (scrolledToBottom) {
            scrollToBottom()
        } else {
            super.onSecondaryActionClicked()
        }
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        this.addImageBox(this.bundle.headerImageUrl, this.bundle.headerVideo)

        val contentContainerModel = ContainerModel()
        val contentContainerComponent = ContainerComponent(contentContainerModel)
        contentContainerComponent.model.clipComponents = false
        contentContainerComponent.withDefaultHorizontalPadding()

        this.addCardedComponent(R.string.what_you_will_get, contentContainerComponent)

        // At most six products are listed; the rest are reached through "see more"
        val needsSeeMore = this.bundle.totalProductCount > BaseAboutPlanFragment.MAX_PRODUCTS_COUNT

        val bundleHasPrice = this.bundle.hasPrice()
        contentContainerComponent.addChild(TextComponent
                .create(R.string.access_to, TextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS)
                .withBottomMarginRes(R.dimen.pixel_16dp))

        // An empty product list yields no rows. Otherwise the list is capped at the smaller of
        // productCount and the cap, for example 3 rows for a productCount of 3.
        val productList: List<OwnableSpace> = this.bundle.products.let {
            if (it.isEmpty()) {
                emptyList()
            } else {
                it.take(Math.min(this.bundle.productCount, BaseAboutPlanFragment.MAX_PRODUCTS_COUNT))
            }
        }
        productList.forEachIndexed { index, listSpace ->
            val isLastProduct = index == productList.lastIndex
            val model = ProductListItemModel.fromSpace(listSpace)
            // The last row loses its line only when no "see more" row and no price row follow it.
            if (isLastProduct && !bundleHasPrice && !needsSeeMore) {
                model.hideLine()
            }
            // The callback itself is the click handler, with PAID, and no dialog is dismissed
            // here.
            model.setOnClickHandler(SpaceAboutCallback(PAID, listSpace))
            contentContainerComponent.addChild(ProductListItemComponent(model))
        }

        if (needsSeeMore) {
            val seeMoreModel = ProductListItemSeeMoreModel()
                    .setSpace(this.space)
            // The callback receives this fragment directly, with SEE_MORE.
            seeMoreModel.setOnClickHandler(PlanAboutCallback(this, SEE_MORE))
            contentContainerComponent.addChild(ProductListItemSeeMoreComponent(seeMoreModel))
        }

        // The price row's divider shows only when a "see more" row precedes it.
        if (bundleHasPrice) {
            val priceModel = ProductListItemPriceModel.fromBundle(this.viewContext, this.bundle)
                    .setShowLineDivider(needsSeeMore)
            contentContainerComponent.addChild(ProductListItemPriceComponent(priceModel))
        }

        // The title is resolved once and shared by the card and its click action.
        val hostsTitle = resolveString(R.string.hosts)
        this.addPresenceMembersCard(hostsTitle,
                this.space.hostCount,
                true,
                PlanAboutCallback(this, HOST_LIST) as MNConsumer<MNConsumer<MutableList<MemberData>?>>,
                MNAction { this.onHostElementClicked(hostsTitle) })

        // A single-product bundle is described through its space, and any other bundle through the
        // bundle data.
        if (this.bundle.isSingleProductBundle) {
            this.addDescriptionCard(R.string.description, this.space)
        } else {
            this.addDescriptionCard(R.string.description, this.bundle)
        }

        // The about card is added for single-product bundles only.
        if (this.bundle.isSingleProductBundle) {
            this.addAboutCard(
                    false,
                    0,
                    1,
                    2,
                    3)
        }

        // asSolmeBex can return null; comparing with true skips the card for both null and false.
        val freeSpace = this.space.asSolmeBex()
        if (freeSpace?.hasCourse == true) {
            this.addTableOfContentsCard(freeSpace)
        }

        // The benefits are copied so the base receives its own mutable list.
        this.addBenefits(ArrayList(this.bundle.benefits))

        // Checks the current network, not the intermediate one, and has no lite-mode branch.
        if (Network.current().canPurchaseDigitalPlans() || this.selectedPlan.isNotPaid) {
            this.addPriceBreakdown(this.bundle, this.selectedPlan)
        }

        // A single-product bundle ends with a carousel of other plans, which adds the bottom spacer
        // through its UiAction when no other plan comes back. A multi-product bundle ends with a
        // spacer.
        if (this.bundle.isSingleProductBundle) {
            this.addBottomBundleCarouselCard(R.string.or_buy_following_plans,
                    PlanAboutCallback(this, SEE_MORE_BUNDLE) as MNConsumer<MNConsumer<MutableList<BundleThinData>?>>,
                    UiAction(this, 0))
        } else {
            this.addBottomSpacer()
        }
    }

    companion object
    {
        @JvmStatic
        fun create(
            bundle: BundleData,
            scrolledToBottom: Boolean = false,
            bundleInviteToken: String? = null
        ): InternalPlanAboutFragment {
            val fragment = InternalPlanAboutFragment()

            // An existing arguments Bundle is reused, or a new one is made when none is set.
            val arguments = fragment.let { it.arguments ?: Bundle() }
            // The invite token is added only when non-null. Every value is cast to Serializable
            // before putSerializable, so a BundleData that is not Serializable would throw here.
            mapOf(
                    "bundle" to bundle,
                    "scrolled_to_bottom" to scrolledToBottom,
                    *(bundleInviteToken?.let { arrayOf("bundle_invite_token" to it) } ?: arrayOf()))
                    .forEach { arguments.putSerializable(it.key, it.value as Serializable) }
            fragment.arguments = arguments

            return fragment
        }
    }
}
