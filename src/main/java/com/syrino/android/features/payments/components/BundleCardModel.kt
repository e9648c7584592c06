/*
 * Holds the display state for a payment bundle card: header media, avatars, title, pitch, price,
 * button text, plus optional analytics models and click listeners. populateFromBundle fills these
 * fields from a bundle and a chosen plan and returns the same instance for chaining. The has*
 * predicates derive what to show from that state. The signal methods log the matching analytics
 * event and then hand the card to its listener.
 */
package com.syrino.android.features.payments.components

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlin.jvm.JvmOverloads

@StabilityInferred(parameters = 0)
class BundleCardModel : BaseComponentModel<BundleCardModel>() {

    var headerImage = ""
    var headerVideo: HeaderVideoData = HeaderVideoData()
    var leadingAvatar = ""
    var avatarUrls: List<String> = listOf()
    var totalAvatarCount: Int = 0
    var title = ""
    var salesPitch = ""
    var showStartingAtText = false
    var showTokenNeededText = false
    var canPurchaseDigitalPlans = true
    var price = MNString.EMPTY
    var isTokenGatedPlanCard = false
    /**
     * Theme-dependent default; populateFromBundle replaces it with the theme's link color only for
     * token-gated plans.
     */
    var priceColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
    var primaryButtonText = MNString.EMPTY
    var purchasedBadge: BadgeModel? = null
    var primaryButtonClickAnalyticModel: ClickAnalyticsEventModel? = null
    var moreDetailsButtonClickAnalyticModel: ClickAnalyticsEventModel? = null
    var primaryButtonClickListener: MNConsumer<BundleCardModel>? = null
    var moreDetailsButtonClickListener: MNConsumer<BundleCardModel>? = null
    /**
     * Stays -1 until populateFromBundle copies bundle.id.
     */
    var bundleId: Long = -1

    /**
     * Shows a button only when there is text and no status badge; for example, text "Buy" plus a
     * badge gives false.
     */
    fun hasButton(): Boolean {
        return primaryButtonText.isNotBlank && !hasPurchasedBadge()
    }

    fun hasSalesPitch(): Boolean = salesPitch.isNotBlank()

    fun hasHeader(): Boolean = headerImage.isNotBlank()

    fun hasHeaderVideo(): Boolean = headerVideo.isNotEmpty()

    /**
     * JvmOverloads lets Java callers omit plan, which then defaults to bundle.suggestedPlan.
     */
    @JvmOverloads
    fun populateFromBundle(
        bundle: BundleThinData,
        plan: PlanData = bundle.suggestedPlan,
    ): BundleCardModel {

        headerImage = bundle.headerImageUrl
        headerVideo = bundle.headerVideo
        // Only external bundles get a leading avatar, taken from the network's light avatar URL.
        leadingAvatar = if (bundle.isExternalBundle) {
            Network.intermediate(true).lightAvatarUrl
        } else {
            ""
        }
        avatarUrls = bundle.avatarUrls
        totalAvatarCount = bundle.totalProductCount
        title = bundle.name
        salesPitch = bundle.pitch
        // A dual-plan bundle shows "starting at" only when the chosen plan is paid; a dual bundle
        // with a free plan gives false.
        showStartingAtText = bundle.isDualPlan && plan.isPaid
        showTokenNeededText = plan.isTokenGated
        isTokenGatedPlanCard = plan.isTokenGated
        // For plans that are not token-gated, priceColor keeps whatever value it already had.
        if (plan.isTokenGated) priceColor = themeContext.linkColor

        // If the plan is paid and digital plans can't be purchased,
        // the price is not set.
        if (!plan.isNotPaid && !Network.intermediate(true).canPurchaseDigitalPlans()) {
            canPurchaseDigitalPlans = false
        } else {
            canPurchaseDigitalPlans = true
            price = bundle.buildPriceString()
        }
        // A non-null badge makes hasPurchasedBadge true, which hides the primary button through
        // hasButton.
        purchasedBadge = BadgeModel.createStatusBadge(bundle)
        primaryButtonText = PaymentUtils.getBuyButtonShort(bundle, plan)
        bundleId = bundle.id

        return this
    }

    /**
     * Analytics is logged before the listener runs; either may be absent.
     */
    fun signalMoreDetailsButtonClick() {
        moreDetailsButtonClickAnalyticModel?.logEvent()
        moreDetailsButtonClickListener?.accept(this)
    }

    fun signalPrimaryButtonClick() {
        primaryButtonClickAnalyticModel?.logEvent()
        primaryButtonClickListener?.accept(this)
    }

    fun hasPurchasedBadge(): Boolean = purchasedBadge != null

}
