/*
 * Builds the about screen for a bundle of plans: a hero section with the title, stacked avatars,
 * name, pitch, prices and purchase buttons, and carded body sections for about links, benefits, an
 * image box and a price breakdown. The bundle and invite token come from fragment arguments.
 * onCreate picks selectedPlan from the bundle's default plan, and the price breakdown's toggle
 * later updates it. onSetupComponents chooses one hero layout from the plan kind and whether
 * purchase is possible, and keeps the purchase control in buyComponent.
 * refreshPrimaryRightVisibility hides the title's buy action while that control, or the
 * breakdown's confirm button, is within scroll bounds, and all buy clicks go through
 * onBuyButtonClicked to PaymentController.
 */
package com.syrino.android.features.payments.screens

import app.event.rsvp.IdleButtonAction
import android.annotation.SuppressLint
import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.hasCourse
import com.syrino.android.extensions.iff
import com.syrino.android.features.about.screens.PeopleDispatch
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageBoxModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.views.StackedAvatarView

import java.util.ArrayList
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.dialogs.ViewImageDialog
import timber.log.Timber

/**
 * Subclasses pass their own type as T, which is forwarded to BaseInfoFragment.
 */
@SuppressLint("WrongConstant")
abstract class BaseAboutPlanFragment<T : BaseAboutPlanFragment<T>> : BaseInfoFragment<T>()
{
    companion object
    {
        // Argument keys read by the bundle and bundleInviteToken getters below.
        const val ARGUMENT_BUNDLE = "bundle"
        const val ARGUMENT_BUNDLE_INVITE_TOKEN = "bundle_invite_token"

        // A dimension resource id, not a pixel value, so it must be resolved before it is used as
        // a size.
        @JvmField
        val CARD_BOTTOM_MARGIN = R.dimen.pixel_12dp

        const val MAX_PRODUCTS_COUNT = 6

        /** Kinds of SpaceAboutCallback: a product opened from a bundle, with and without a log line. */
        const val DEFAULT = 0
        const val PAID = 1

        /** Kinds of PlanAboutCallback: the hosts, the other bundles of the space, all the products. */
        const val HOST_LIST = 0
        const val SEE_MORE_BUNDLE = 1
        const val SEE_MORE = 2
    }

    /**
     * The argument is read on every access, not cached, and falls back to an empty BundleData when
     * it is absent.
     */
    val bundle: BundleData get() = this.getArgumentSafe(ARGUMENT_BUNDLE, BundleData())
    /**
     * Null when no token argument was given; it is passed unchanged to the payment flow on every
     * buy click.
     */
    val bundleInviteToken: String? get() = this.getArgumentSafe(ARGUMENT_BUNDLE_INVITE_TOKEN, null)

    /**
     * Derived from the bundle on each access, so the about card, theming and network checks all
     * follow the bundle argument.
     */
    val space: OwnableSpace get() = this.bundle.associatedSpace
    /**
     * The filter is "instructors" when the space has a course and "hosts_moderators" otherwise, so
     * the members screen opened from onHostElementClicked lists the same people as the hosts card.
     */
    val presenceFilterID: String get() = iff(this.space.hasCourse(), "instructors", "hosts_moderators")

    /** Opens the space's website in the browser. */
    fun goToWebsite(url: String) {
        Timber.d("Opening Link: %s", url)
        AppUtil.launchBrowser(url)
    }

    /** Plays the header video of the image box. */
    fun playVideo(headerVideoData: HeaderVideoData) {
        VideoManager.launch(this, VideoSource.createFromHeader(headerVideoData))
    }

    /** Opens the first of [imageUrls] full screen; the image boxes pass their single image. */
    fun showImagePreview(imageUrls: List<String>) {
        imageUrls.firstOrNull()?.let { FragmentNavigator.showDialog(ViewImageDialog.createUsingUrl(it)) }
    }

    /** Opens the full list of the space's hosts, filtered as the hosts card is, under [title]. */
    fun onHostElementClicked(title: String) {
        PeopleDispatch.navigateMembersScreen(title, MemberQueryOptions.create(presenceFilterID), space)
    }
    /**
     * Holds the breakdown's secondary button model so subclasses can configure it; it stays null
     * until addPriceBreakdown runs on a bundle with plans.
     */
    var priceBreakdownSecondaryButtonModel: ButtonModel? = null
    /**
     * While this is null, refreshPrimaryRightVisibility judges visibility only from the
     * token-gated flag and buyComponent.
     */
    private var priceBreakdownDriver: PriceBreakdownDriver? = null

    /**
     * Built at construction with the current network's theme; onSetupComponents later re-themes it
     * with the bundle's space and attaches it to the fragment.
     */
    protected val titleComponent =
        TitleComponent(
            TitleModel.createFor(this).apply {
                setCornerStyle(1)
                setColorStyle(TitleColorStyle.THEME)
                setThemeContext(Network.current())
            }
        )

    /**
     * Only the layout, size and spacing are set here; the avatar list and count are filled in by
     * onSetupComponents.
     */
    protected val avatarComponent =
        StackedAvatarComponent(
            StackedAvatarModel()
                .setLayout(StackedAvatarView.Layout.HORIZONTAL)
                .setSize(StackedAvatarView.Size.MEDIUM)
                .setSpacing(StackedAvatarView.Spacing.MEDIUM)
        )
        .withTopMarginRes(R.dimen.pixel_20dp)
        .withBottomMarginRes(R.dimen.pixel_20dp)

    protected val nameComponent =
        TextComponent(TextModel()).apply {
            getModel().setStyle(TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
            withBottomMarginRes(R.dimen.pixel_8dp)
        }

    protected val pitchComponent =
        TextComponent(TextModel()).apply {
            getModel().setStyle(TextStyle.TEXT_STYLE_3_BLACK_REGULAR)
            withBottomMarginRes(R.dimen.pixel_12dp)
        }

    /**
     * Lazy, so the plan list is read only once. An empty bundle yields an empty PlanData.
     */
    val leftPlan: PlanData by lazy { this.bundle.getPlans().firstOrNull() ?: PlanData() }
    /**
     * Falls back to leftPlan, so a bundle with one plan gives the same plan on both sides.
     */
    val rightPlan: PlanData by lazy { this.bundle.getPlans().getOrNull(1) ?: leftPlan }

    /**
     * Empty until onCreate copies the bundle's default plan. The breakdown toggle replaces it, and
     * the title and breakdown buy handlers read it at click time.
     */
    var selectedPlan: PlanData = PlanData()

    /**
     * Stays a placeholder in the lite version and in the no-plans branch. Otherwise it is replaced
     * by a single plan button or a split container of two buttons.
     */
    var buyComponent: BaseComponent<*, *> = PlaceholderComponent()

    /**
     * onSetupComponents hides it unless buying is disabled. Its click does nothing for a bundle
     * the user already owns.
     */
    protected val secondaryButton =
        LegacyButtonComponent(LegacyButtonModel()).apply {
            setStyle(ButtonStyle.OUTLINE_SPACE)
            getModel().setOnClickHandler { onSecondaryActionClicked() }
        }

    /**
     * Creates a carded container titled with the space's silo name and adds one row per id in
     * links, in the order given. Unknown ids add nothing and repeated ids add repeated rows. The
     * container is returned so callers can add more children.
     */
    fun addAboutCard(allowClick: Boolean, vararg links: Int): ContainerComponent {
        val infoContainer = addCardedComponent(
            title = resolveString(R.string.about_this_space_template, this.space.siloName),
        )
        links.forEach { linkItem ->
            when (linkItem) {
                // The about row shows the space's info text beside its light avatar and has no
                // click handler.
                AboutItem.ABOUT -> {
                    infoContainer.addChild(
                        LinkComponent(
                            LinkModel()
                                .setTitle(this.space.buildInfoText())
                                .setThemeContext(this.space as Space)
                                .setLeftAvatarUrl(this.space.lightAvatarUrl)
                        )
                        .withDefaultHorizontalMargins()
                    )
                }

                AboutItem.WEBSITE -> {
                    // The website row needs a non-blank company URL and allowClick. With
                    // allowClick false, no row is added at all rather than a disabled one.
                    if (!this.space.companyUrl.isBlank() && allowClick) {
                        infoContainer.addChild(
                            LinkComponent(
                                (LinkModel()
                                    .setLeftIconLink()
                                    .setRightIconChevronForward()
                                    .markEnabled(allowClick) as LinkModel)
                                    .setOnClickHandler { if (allowClick) goToWebsite(this.space.companyUrl) }
                                    .setThemeContext(this.space as Space)
                                    .setTitle(R.string.visit_our_website)
                            )
                            .withDefaultHorizontalMargins()
                        )
                    }
                }

                // This row shows the member count with a chevron, but no click handler is set on
                // it here.
                AboutItem.MEMBERS -> {
                    infoContainer.addChild(
                        LinkComponent(
                            LinkModel()
                                .setLeftIconPerson()
                                .setRightIconChevronForward()
                                .setThemeContext(this.space as Space)
                                .setTitle(this.space.buildMemberCountText())
                        )
                        .withDefaultHorizontalMargins()
                    )
                }

                AboutItem.LOCATION -> {
                    // The location row appears only when the intermediate network has the LOCATION
                    // feature flag and the space has a non-blank location.
                    if (Network.intermediate(true).isFeatureFlagEnabled(FeatureFlag.LOCATION) && this.space.location.isNotBlank()) {
                        infoContainer.addChild(
                            LinkComponent(
                                LinkModel()
                                    .setLeftIconLocation()
                                    .setTitle(this.space.location)
                            ).withDefaultHorizontalMargins()
                        )
                    }
                }
            }
        }
        return infoContainer
    }

    /**
     * An empty list adds no card. Otherwise each string becomes a checkmark bullet themed by the
     * space, in list order, inside a single benefits card.
     */
    fun addBenefits(benefits: ArrayList<String>) {
        if (benefits.isEmpty())
            return

        addCardedComponent(
            R.string.benefits,
            *Array(benefits.size) { index ->
                val text = benefits[index]
                BulletTextComponent(
                    BulletTextModel()
                        .setBulletAsCheckmark16()
                        .setThemeContext(this.space as Space)
                        .setText(text)
                ).setStyle(BulletTextComponent.Style.TEXT_STYLE_3_G1_BULLET_SPACE).withRightPaddingRes(R.dimen.pixel_20dp)
            }
        )
    }

    /**
     * A blank URL adds nothing. A non-empty header video makes the box a video thumbnail whose
     * click plays the video; otherwise a click opens the image preview.
     */
    fun addImageBox(imageUrl: String, headerVideoData: HeaderVideoData = HeaderVideoData()) {
        if (imageUrl.isBlank())
            return
        val isVideoImage = !headerVideoData.isEmpty()
        addBodyComponent(
            ImageBoxComponent(ImageBoxModel()).apply {
                getModel().apply {
                    setIsVideo(isVideoImage)
                    setImageUrl(imageUrl)
                    // The box hides itself if the image fails to load, so a broken URL leaves no
                    // empty frame.
                    setHiddenOnImageLoadFailure()
                    setOnClickHandler {
                        if (isVideoImage) this@BaseAboutPlanFragment.playVideo(headerVideoData)
                        else this@BaseAboutPlanFragment.showImagePreview(listOf(imageUrl))
                    }
                }
                withTopMarginRes(R.dimen.pixel_10dp)
                withLeftMarginRes(R.dimen.pixel_8dp)
                withRightMarginRes(R.dimen.pixel_8dp)
            }
        )
    }

    /**
     * Overrides must call this implementation. A bundle without plans returns early, leaving
     * priceBreakdownDriver null and priceBreakdownSecondaryButtonModel unchanged.
     */
    @CallSuper
    open fun addPriceBreakdown(bundle: BundleData, plan: PlanData) {
        if (!bundle.hasPlans())
            return

        val priceBreakdownModel = PriceBreakdownModel()
        priceBreakdownSecondaryButtonModel = priceBreakdownModel.secondaryButtonModel

        val priceBreakdownComponent = PriceBreakdownComposite(priceBreakdownModel).apply {
            withTopMarginRes(R.dimen.pixel_8dp)
        }

        // The confirm button buys selectedPlan as it is at click time, not the plan argument. The
        // toggle listener writes selectedPlan, so a toggle changes what the confirm button buys.
        priceBreakdownDriver =
            PriceBreakdownDriver(
                priceBreakdownComponent,
                PriceBreakdownPayload.create(bundle, plan),
                false,
                ContrastStyle.LIGHT
            )
                .setOnConfirmClickListener { onBuyButtonClicked(priceBreakdownComponent.getModel(), selectedPlan) }
                .setOnToggleListener { plan -> selectedPlan = plan }

        addBodyComponent(
            priceBreakdownComponent
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only bundles with plans get a selectedPlan. The scroll listener that keeps the title's
        // buy action in step is added only when the intermediate network allows digital purchases
        // or the default plan is not paid.
        if (this.bundle.hasPlans()) {
            this.selectedPlan = this.bundle.getDefaultPlan()

            if (Network.intermediate(true).canPurchaseDigitalPlans() || this.selectedPlan.isNotPaid) {
                setScrollListener { _, _, _, _, _ -> refreshPrimaryRightVisibility() }
            }
        }
    }

    /**
     * Open so subclasses can replace the secondary action. The default shows the space popup
     * unless the bundle is already acquired.
     */
    open fun onSecondaryActionClicked() {
        if (isAlreadyPurchased())
            return
        ContentController.selectSpaceForAboutPopup(space as Space).go()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        titleComponent.apply {
            val titleModel = this.getModel()
            // Purchase counts as possible when the user has this bundle pending, the current
            // network allows digital purchases, or the selected plan is unpaid. The title action
            // also needs plans, a bundle not yet acquired and the full version; otherwise it is
            // cleared.
            val canBuy = User.current().hasPendingBundle(this@BaseAboutPlanFragment.bundle.id)
                || Network.current().canPurchaseDigitalPlans()
                || this@BaseAboutPlanFragment.selectedPlan.isNotPaid
            if (this@BaseAboutPlanFragment.bundle.hasPlans() && !User.current().hasAcquiredBundle(this@BaseAboutPlanFragment.bundle.id)
                && !isLiteVersion() && canBuy) {
                titleModel.setPrimaryRightButton(
                    PaymentUtils.getBuyButtonShort(this@BaseAboutPlanFragment.bundle, this@BaseAboutPlanFragment.selectedPlan).withUpperCase()
                ) {
                    // The title action passes buyComponent's model, so the busy state shows on the
                    // hero button rather than on the title.
                    this@BaseAboutPlanFragment.onBuyButtonClicked(
                        this@BaseAboutPlanFragment.buyComponent.getModel(),
                        this@BaseAboutPlanFragment.selectedPlan
                    )
                }
            } else {
                titleModel.clearPrimaryRight()
            }
            attachToFragment(this@BaseAboutPlanFragment)
            titleModel
                .setColorStyle(TitleColorStyle.THEME)
                .setThemeContext(this@BaseAboutPlanFragment.space as Space)
        }

        // Each avatar URL gets a white border. The original count is the bundle's total product
        // count, and external bundles also lead with the space's light avatar.
        val avatarList = this.bundle.getAvatarUrls()
        val avatarItems: List<AvatarItem> = avatarList.map { AvatarUrlItem(
            it,
            StackedAvatarView.BorderStyle.WHITE
        ) }

        avatarComponent.apply {
            getModel().setAvatars(avatarItems)
            getModel().setOriginalAvatarCount(this@BaseAboutPlanFragment.bundle.getTotalProductCount())
            if (this@BaseAboutPlanFragment.bundle.isExternalBundle())
                getModel().setLeadingAvatar(this@BaseAboutPlanFragment.space.lightAvatarUrl)
            addHeroComponent(this)
        }

        nameComponent.apply {
            getModel().setText(this@BaseAboutPlanFragment.bundle.getName())
            addHeroComponent(this)
        }
        
        pitchComponent.apply {
            getModel().setTextAsHtml(this@BaseAboutPlanFragment.bundle.getPitch())
            addHeroComponent(this)
        }

        when {
            !Network.intermediate(true).canPurchaseDigitalPlans() && this.selectedPlan.isPaid -> {
                addHeroComponent(
                    TextComponent.create(
                        resolveString(R.string.how_to_purchase_template, resolveString(if (this.selectedPlan.isOneTimePurchase) R.string.buy else R.string.subscribe).lowercase()),
                        TextStyle.TEXT_STYLE_2_SPACE_BOLD
                    ).apply {
                        (getModel() as TextModel).setThemeContext(this@BaseAboutPlanFragment.bundle.getAssociatedSpace() as Space)
                    }
                )
                addHeroComponent(
                    TextComponent.create(
                        resolveString(R.string.cant_make_purchases_android_template, resolveString(if (!this.selectedPlan.isOneTimePurchase) R.string.subscribe else R.string.buy).lowercase()),
                        TextStyle.TEXT_STYLE_3_SPACE_REGULAR
                    ).apply {
                        (getModel() as TextModel).setThemeContext(this@BaseAboutPlanFragment.bundle.getAssociatedSpace() as Space)
                    }
                )
            }
            // Token-gated plans show a label and the selected plan's price, but the button is
            // built from leftPlan.
            this.selectedPlan.isTokenGated -> {
                addHeroComponent(
                    TextComponent.create(
                        resolveString(R.string.token_required),
                        TextStyle.TEXT_STYLE_5_GREY_1_BOLD
                    ).apply {
                        (getModel() as TextModel).setThemeContext(this@BaseAboutPlanFragment.bundle.getAssociatedSpace() as Space)
                    }
                )
                addHeroComponent(
                    TextComponent.create(
                        this.selectedPlan.buildPriceAmountWithIntervalText(),
                        TextStyle.TEXT_STYLE_1_SPACE_BOLD
                    ).apply {
                        (getModel() as TextModel).setThemeContext(this@BaseAboutPlanFragment.bundle.getAssociatedSpace() as Space)
                    }
                )
                if (!isLiteVersion()) {
                    buyComponent = createPlanButton(leftPlan)
                    addHeroComponent(buyComponent)
                }
            }
            // A bundle without plans gets a disabled grey notice button. It is not stored in
            // buyComponent, so togglePriceButtons and the scroll check do not see it.
            !this.bundle.hasPlans() -> {
                addHeroComponent(
                    LegacyButtonComponent(LegacyButtonModel()).apply {
                        setStyle(ButtonStyle.FILL_GREY_8)
                        withBottomMarginRes(R.dimen.pixel_8dp)
                        getModel().setTitle(R.string.not_available_purchase_device)
                        getModel().markDisabled()
                    }
                )
            }

            // For internal nonpaid bundles, the button is busy while the current user refreshes.
            // On success it is retitled from the refreshed state; on failure it is only set idle
            // and keeps its first title.
            this.bundle.isNonpaid() -> {
                val plan = leftPlan
                if (!isLiteVersion()) {
                    buyComponent = createPlanButton(plan)
                    addHeroComponent(buyComponent)
                    if (this.bundle.isInternalBundle()) {
                        buyComponent.getModel().markBusy()
                        User.current().refresh(
                            {
                                (buyComponent.getModel() as LegacyButtonModel).setTitle(PaymentUtils.getBuyButtonText(this.bundle, plan))
                                buyComponent.getModel().markIdle()
                            },
                            { buyComponent.getModel().markIdle() }
                        )
                    }
                }
            }
            // Reached when the bundle has more than one plan and the selected plan is paid: left
            // and right prices sit side by side, each with its own buy button.
            !this.bundle.isSinglePlan() && !this.selectedPlan.isNotPaid -> {
                // Captured by the render callback below, which shows the discount tag once the prices are laid out
                var priceDiscountComponent: TooltipComponent? = null
                if (this.bundle.hasAnnualDiscount()) {
                    val tooltipComponent =
                        TooltipComponent(
                            TooltipModel.createPriceSave(
                                this.bundle.annualDiscountPercent
                            )
                        )
                    // The discount tag starts invisible and is shown only by the render callback
                    // below, after the prices are laid out.
                    tooltipComponent.getModel().invisible()
                    priceDiscountComponent = tooltipComponent
                    addHeroComponent(tooltipComponent)
                }
                val leftPricePlan = leftPlan
                val rightPricePlan = rightPlan
                val priceComponent =
                    HorizontalSplitContainerComponent(
                        HorizontalSplitContainerModel()
                    )
                val leftPriceModel = PriceModel.createFromPlan(leftPricePlan).setFontWeight(FontWeights.ExtraBold)
                // The price tiles get no-op click handlers, so tapping a price does not start a
                // purchase.
                val leftPriceComponent = createPriceComponent(MNConsumer { }, leftPriceModel)
                    .withRightMarginRes(R.dimen.pixel_8dp)
                val rightPriceModel = PriceModel.createFromPlan(rightPricePlan).setFontWeight(FontWeights.ExtraBold)
                val rightPriceComponent = createPriceComponent(MNConsumer { }, rightPriceModel)
                    .withLeftMarginRes(R.dimen.pixel_8dp)
                addHeroComponent(
                    priceComponent
                        .setLeftComponent(leftPriceComponent)
                        .setRightComponent(rightPriceComponent)
                        .setOnRenderComplete {
                            // Once the split prices have rendered, the buttons' positions are
                            // known, so title visibility is recomputed here.
                            priceDiscountComponent?.getModel()?.show()
                            refreshPrimaryRightVisibility()
                        }
                )
                if (!isLiteVersion()) {
                    // Both plan buttons live in one container stored as buyComponent, so
                    // togglePriceButtons hides or shows them together.
                    buyComponent = HorizontalSplitContainerComponent(
                        HorizontalSplitContainerModel()
                    )
                    (buyComponent as HorizontalSplitContainerComponent)
                        .setLeftComponent(
                            createActionButton(PaymentUtils.getBuyButtonText(this.bundle, leftPlan)) { onBuyButtonClicked(it, leftPlan) }
                                .apply {
                                    withRightMarginRes(R.dimen.pixel_8dp)
                                    getModel().setClickAnalyticsEventModel(createSelectPlanAnalyticsEvent(leftPlan.id))
                                }
                        )
                        .setRightComponent(
                            createActionButton(PaymentUtils.getBuyButtonText(this.bundle, rightPlan)) { onBuyButtonClicked(it, rightPlan) }
                                .apply {
                                    withLeftMarginRes(R.dimen.pixel_8dp)
                                    getModel().setClickAnalyticsEventModel(createSelectPlanAnalyticsEvent(rightPlan.id))
                                }
                        )
                    addHeroComponent(buyComponent)
                }
            }
            else -> {
                // The remaining case is one price and one button for leftPlan, with the same
                // busy-then-refresh step for internal bundles as above.
                val plan = leftPlan
                val priceComponent = createPriceComponent(MNConsumer { }, PriceModel.createFromPlan(plan).setFontWeight(FontWeights.ExtraBold))
                addHeroComponent(priceComponent)
                if (!isLiteVersion()) {
                    buyComponent = createPlanButton(plan)
                    addHeroComponent(buyComponent)
                    if (this.bundle.isInternalBundle()) {
                        buyComponent.getModel().markBusy()
                        User.current().refresh(
                            {
                                (buyComponent.getModel() as LegacyButtonModel).setTitle(PaymentUtils.getBuyButtonText(this.bundle, plan))
                                buyComponent.getModel().markIdle()
                            },
                            { buyComponent.getModel().markIdle() }
                        )
                    }
                }
            }
        }
        // In the full version the secondary button is always added. It shows as a disabled
        // "already purchased" button with the buy controls hidden, or it is set gone when buying
        // is allowed.
        if (!isLiteVersion()) {
            addHeroComponent(secondaryButton)
            val shouldDisableBuy = shouldDisableBuy()

            if (shouldDisableBuy) {
                togglePriceButtons(false)
                setSecondaryButton(R.string.already_purchased, ButtonStyle.DISABLED)
            } else {
                secondaryButton.getModel().gone()
            }
        }
        // Run once after the layout is built, so the title action starts in the right state before
        // any scroll event.
        refreshPrimaryRightVisibility()
    }

    /**
     * Keeps the last computed visibility of the buy controls; it starts as true.
     */
    private var isBuyComponentVisible = true

    /**
     * Refresh the visibility of the primary right item in the title
     * based on whether the buy component (buyComponent) is showing
     */
    protected fun refreshPrimaryRightVisibility() {
        // Buy controls count as visible when the plan is token gated, buyComponent is within
        // scroll bounds, or the breakdown confirm button is. For example, with buyComponent
        // scrolled off screen, no breakdown and no token gate, the value is false and the title
        // action is shown.
        val buyComponentVisible = selectedPlan.isTokenGated || isWithinScrollBounds(buyComponent)
                || priceBreakdownDriver?.isConfirmButtonWithinScrollBounds(this) == true
        
        isBuyComponentVisible = buyComponentVisible

        titleComponent.model.toggleRightItemGone("ID:Primary_Right_Action", isBuyComponentVisible)
    }
    
    /**
     * The price model is themed with the space, clicks are forwarded to clickHandler, and a bottom
     * margin and the SPACE style are applied.
     */
    protected fun createPriceComponent(clickHandler: MNConsumer<BaseComponentModel<*>>, model: PriceModel): PriceComponent {
        return PriceComponent(model).apply {
            (getModel().setThemeContext(this@BaseAboutPlanFragment.space as Space) as PriceModel)
                .setOnClickHandler { clickedModel -> clickHandler.accept(clickedModel) }
            withBottomMarginRes(R.dimen.pixel_8dp)
            setStyle(PriceComponent.Style.SPACE)
        }
    }

    /**
     * The title comes from PaymentUtils for this bundle and plan. A click buys that specific plan,
     * not selectedPlan.
     */
    private fun createPlanButton(plan: PlanData): LegacyButtonComponent {
        val text = PaymentUtils.getBuyButtonText(bundle, plan)
        return createActionButton(text) { onBuyButtonClicked(it, plan) }
            .apply {
                getModel().setClickAnalyticsEventModel(createSelectPlanAnalyticsEvent(plan.id))
            }
    }

    /**
     * Returns a filled button themed by the space, whose click passes the clicked model to
     * callback.
     */
    private fun createActionButton(title: MNString, callback: MNConsumer<BaseComponentModel<*>>): LegacyButtonComponent {
        val button = LegacyButtonComponent(LegacyButtonModel())
            .apply {
                getModel().apply {
                    setTitle(title)
                    setOnClickHandler { clickedModel ->
                        callback.accept(clickedModel)
                    }
                    setThemeContext(this@BaseAboutPlanFragment.space as Space)
                }
                setStyle(ButtonStyle.FILL_SPACE)
            }
        return button
    }

    /**
     * Returns null unless external onboarding is active. When an intermediate network exists, the
     * event also gets the UUID and the intermediate network visitor id.
     */
    private fun createSelectPlanAnalyticsEvent(planId: Long): ClickAnalyticsEventModel? {
        var clickAnalyticsEventModel: ClickAnalyticsEventModel? = null
        if (ExternalOnboarding.isActive) {
            clickAnalyticsEventModel = ClickAnalyticsEventModel(
                clickEvent = ClickEvent.SELECT_PLAN,
                objectType = ObjectType.MEMBER_FUNNEL,
                targetType = ObjectType.FINANCE_PAYMENTS_PLAN,
                targetId = planId.toString()
            )
            if (Network.hasIntermediate())
            {
                clickAnalyticsEventModel.withUuidAndIntermediateNetworkVisitorId()
            }
        }
        return clickAnalyticsEventModel
    }

    fun toggleSecondaryButton(show: Boolean) {
        // Showing means clearing the gone flag, so show false removes the button from layout
        // rather than just making it invisible.
        secondaryButton.getModel().toggleGone(!show)
    }

    /**
     * Sets the space theme, the title and the style, then forces the button visible and marks its
     * model dirty.
     */
    fun setSecondaryButton(@StringRes textResourceId: Int, style: ButtonStyle = ButtonStyle.OUTLINE_SPACE) {
        secondaryButton.getModel()
            .setThemeContext(this.space as Space)
            .setTitle(textResourceId)
        secondaryButton.setStyle(style)
        toggleSecondaryButton(true)
        secondaryButton.getModel().markDirty()
    }

    fun isOutsideOfNetwork(): Boolean {
        // True when no user is signed in, or when the space is a Network other than the current
        // one. A space that is not a Network never counts as outside.
        return !User.hasCurrent() ||
                (this.space is Network && this.space.id != Network.current().id)
    }

    fun isAlreadyPurchased(): Boolean {
        // Needs a signed-in user, so it is false when signed out.
        return User.hasCurrent() && User.current().hasAcquiredBundle(this.bundle.id)
    }
    
    fun togglePriceButtons(show: Boolean) {
        this.buyComponent.getModel().toggleGone(!show)
    }
    
    fun shouldDisableBuy(): Boolean {
        // For example, a user viewing an acquired bundle whose space is another network counts as
        // outside, so this returns false and buying stays enabled.
        return !isOutsideOfNetwork() && isAlreadyPurchased()
    }

    open fun onBuyButtonClicked(model: BaseComponentModel<*>, plan: PlanData) {
        // The clicked model is marked busy before the payment flow starts; the flow's end marks it idle.
        model.markBusy()
        // The flow runs in the view lifecycle scope, so it is tied to the fragment's view, and
        // viewLifecycleOwner can only be read while the view exists.
        PaymentController.beginPaymentFlow(this, viewLifecycleOwner.lifecycleScope, this.bundle, plan, bundleInviteToken, IdleButtonAction(model, 3))
    }

    /**
     * Row ids passed to addAboutCard's varargs. The values are not in declaration order, so
     * callers should pass these constants rather than raw numbers.
     */
    private object AboutItem {
        const val ABOUT = 0
        const val WEBSITE = 2
        const val MEMBERS = 1
        const val LOCATION = 3
    }
}
