/*
 * Builds a payment summary: a card that lists price entries with an optional tax row and
 * due-today/due-later totals, followed by a block with a purchase button, a secondary button, a
 * signed-in email row, a footnote and the terms links. onSetupComponents attaches the card and
 * content containers, and onPopulateView clears and refills both from the model. As a result,
 * flags such as the tax-busy state show up on the next populate. Listeners and flags are set
 * through chained setters that return this. purchaseButton is assigned only inside onPopulateView,
 * so onShowSpinner and isConfirmButtonWithinScrollBounds rely on a populate having run first.
 */
package com.syrino.android.features.payments.components

import payments.listeners.PriceEntryClickHandler
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.component.button.style.outline.OnLightOutlineButtonStyle
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.buildMightyTermsWithLinks
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.measureTextForStyle
import com.syrino.android.extensions.useNewTermsLanguage
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsOnboardingStyle
import com.syrino.android.features.onboarding.internal.OnboardingCallback
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.ColumnWidth
import com.syrino.android.extensions.TERMS_MAX_LINES

/**
 * Composite whose children are rebuilt from PriceBreakdownModel; clicks on its buttons and on
 * "show more" links are reported to listeners with the composite itself as the argument.
 */
@StabilityInferred(parameters = 0)
class PriceBreakdownComposite(
    model: PriceBreakdownModel
) : BaseCompositeComponent<PriceBreakdownComposite, PriceBreakdownModel>(model) {

    companion object

    /**
     * Called with this composite when any entry's "show more" text is tapped, so the listener is
     * not told which entry was tapped.
     */
    private var seeMoreClickListener: MNConsumer<PriceBreakdownComposite>? = null
    /**
     * Shared by the purchase button and the secondary button, so the listener gets the same
     * argument whichever of the two is tapped.
     */
    var buttonClickListener: MNConsumer<PriceBreakdownComposite>? = null

    private var switchToggleListener: MNBiConsumer<PriceBreakdownComposite, Boolean>? = null
    /**
     * Read only inside onPopulateView, where true marks both tax texts busy; changing it has no
     * visible effect until the next populate.
     */
    private var taxBeingCalculated: Boolean = false

    /**
     * Holds the header, entries, tax, divider and due rows; it is refilled on every populate but
     * attached only when the model is not a nonpaid bundle.
     */
    private val cardContainer: ContainerComponent = ContainerComponent.createCard()
    /**
     * Holds the buttons, signed-in row, footnote and terms; it is always attached.
     */
    private val contentContainer: ContainerComponent = ContainerComponent.create()

    /**
     * Set on each populate to the newly built purchase button; reading it before the first
     * populate throws UninitializedPropertyAccessException.
     */
    private lateinit var purchaseButton: ButtonComponent

    /**
     * Any contrast style other than LIGHT is treated as dark, and every style and color choice
     * below branches on this.
     */
    private fun isDark(): Boolean = model.contrastStyle != ContrastStyle.LIGHT

    /**
     * Only stores the flag and returns this for chaining; the tax row reflects it on the next
     * onPopulateView.
     */
    fun setIsTaxBeingCalculated(taxBeingCalculated: Boolean): PriceBreakdownComposite {
        this.taxBeingCalculated = taxBeingCalculated
        return this
    }


    /**
     * Formats an integer amount with the model's currency and currency sub-unit; abbreviation is
     * false for entry and tax amounts and true for the due totals. The result is resolved through
     * get(this).
     */
    private fun formatPrice(price: Int, abbreviation: Boolean): String {
        return LocaleUtil.formatCurrency(
            model.priceCurrency,
            price,
            true,
            abbreviation,
            model.priceCurrencySubUnit
        ).get(this)
    }

    /**
     * For a nonpaid bundle the card is never added, so only the buttons block is shown even though
     * onPopulateView still fills the card.
     */
    override fun onSetupComponents() {
        if (!model.isNonpaidBundle) {
            addComponent(cardContainer.withHorizontalMarginsRes(R.dimen.pixel_8dp))
        }
        addComponent(contentContainer
            .withTopPaddingRes(R.dimen.pixel_40dp)
            .withBottomPaddingRes(R.dimen.pixel_45dp)
            .withHorizontalMarginsRes(R.dimen.pixel_8dp))
    }

    /**
     * Both containers are cleared before being refilled, so repeated populates replace children
     * instead of appending duplicates.
     */
    override fun onPopulateView() {
        cardContainer.clearChildren()
        if (isDark()) {
            cardContainer.model.setDarkColor()
        } else {
            cardContainer.model.setWhiteColor(true)
        }

        // The interval toggle is built and hidden, but its container is never added to the card
        val toggleContainer = ContainerComponent(ContainerModel())
        // When hasMultipleIntervals is true, intervalToggle must be non-null or the !! throws.
        if (model.hasMultipleIntervals()) {
            val priceSaverToggle = TooltipComponent(
                TooltipModel.createPriceSaveToggle(
                    isDark(),
                    model.intervalToggle!!,
                    model.annualDiscount
                )
            )
            if (model.hasAnnualDiscount()) {
                toggleContainer.addChild(priceSaverToggle)
            }
            priceSaverToggle.model.invisible()
        }

        // Built fresh on each populate: the header comes first, then each entry's rows in model
        // order, then the tax row; the whole container is added to the card afterwards.
        val priceContainer = ContainerComponent(ContainerModel())
        val headerModel = TextModel()
        headerModel.setText(model.headerTitle)
        headerModel.setStyle(
            if (isDark()) {
                TextStyle.TEXT_STYLE_2_WHITE_BOLD
            } else {
                TextStyle.TEXT_STYLE_2_GREY_1_BOLD
            }
        )
        val header = TextComponent(headerModel)
        header.withMarginsRes(R.dimen.pixel_16dp)
        priceContainer.addChild(header)

        if (model.hasPriceEntries()) {
            for (priceEntry in model.priceEntries) {
                // A text price given by the entry replaces the formatted numeric price.
                val valueText = if (priceEntry.hasTextPrice()) {
                    priceEntry.textPrice
                } else {
                    formatPrice(priceEntry.price, false)
                }

                // A style set on the entry takes precedence over the bold theme style.
                val valueTextStyle = if (priceEntry.hasPriceStyle()) {
                    priceEntry.priceStyle!!
                } else if (isDark()) {
                    TextStyle.TEXT_STYLE_3_WHITE_BOLD
                } else {
                    TextStyle.TEXT_STYLE_3_GREY_1_BOLD
                }

                // Prices wider than half the usable width go on their own line below the title
                val wrapValueText = valueText.measureTextForStyle(R.style.TextStyle3) >
                    (Config.screenWidthDeprecated - resolveDimen(R.dimen.pixel_16dp) * 2) / 2.0f

                // The row starts as the title text alone. Taps on the title go to
                // PriceEntryClickHandler with 0, and taps on the value go to it with 1.
                var row: BaseComponent<*, *> = TextComponent.create(
                    priceEntry.title,
                    if (isDark()) {
                        TextStyle.TEXT_STYLE_3_WHITE_REGULAR
                    } else {
                        TextStyle.TEXT_STYLE_3_GREY_1_REGULAR
                    },
                    clickHandler = MNConsumer<TextModel> { PriceEntryClickHandler(priceEntry, 0).accept(it) }
                )
                val valueComponent = TextComponent.create(valueText, valueTextStyle)
                    .setHorizontalAlignment(HorizontalAlignmentStyle.RIGHT)
                    .withLeftMarginRes(R.dimen.pixel_16dp)
                valueComponent.model.setThemeContext(Network.intermediate(true).theme)
                valueComponent.model.setOnClickHandler(PriceEntryClickHandler(priceEntry, 1))
                // Example: with a 1080 px screen width and 16dp resolving to 48 px, the limit is
                // (1080 − 96) / 2 = 492 px. A price measuring 400 px shares a left-fill split row
                // with its title, while one measuring 500 px stays out of the row and is added at
                // the end of the entry.
                if (!wrapValueText) {
                    row = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(ColumnWidth.LEFT_FILL))
                        .setLeftComponent(row)
                        .setRightComponent(valueComponent)
                }
                priceContainer.addChild(row.withMarginsRes(R.dimen.pixel_15dp))

                // The two branches differ only in the first color passed to ifDarkLight:
                // white_alpha30 when dark, grey_6 when light.
                val entryDivider = if (isDark()) {
                    DividerComponent.separator(ifDarkLight(MNColor.white_alpha30, MNColor.semantic_placeholder), true)
                } else {
                    DividerComponent.separator(ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder), true)
                }
                entryDivider.withHorizontalPaddingRes(R.dimen.pixel_12dp)
                priceContainer.addChild(entryDivider)

                // The badge view is created with getRootView().context, so a root view must exist
                // when populating.
                if (priceEntry.hasBadge()) {
                    priceContainer.addChild(ViewComponent(BadgeView(getRootView().context).apply {
                        setBadgeModel(priceEntry.badge)
                    }))
                }


                if (priceEntry.hasSubTitle()) {
                    priceContainer.addChild(
                        TextComponent.create(
                            priceEntry.subTitle,
                            if (isDark()) {
                                TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR
                            } else {
                                TextStyle.TEXT_STYLE_4_GREY_4_REGULAR
                            }
                        )
                    )
                }

                // Features are indented 20dp as dot bullets; the bullet style is 1 for light
                // contrast and 0 for dark.
                if (priceEntry.hasFeaturesList()) {
                    val featureContainer = ContainerComponent(ContainerModel())
                        .withLeftPaddingRes(R.dimen.pixel_20dp)
                    priceContainer.addChild(featureContainer)

                    for (feature in priceEntry.featureList) {
                        featureContainer.addChild(
                            BulletTextComponent(BulletTextModel().setBulletAsDot().setText(feature))
                                .setStyle(if (!isDark()) 1 else 0)
                        )
                    }

                    // When hasMoreFeatures is true, moreFeatureCount must be non-null or the !!
                    // throws; the count fills the show_more_template string.
                    if (priceEntry.hasMoreFeatures()) {
                        val showMoreText = TextComponent.create(
                            resolveString(
                                R.string.show_more_template,
                                priceEntry.moreFeatureCount!!
                            ),
                            if (isDark()) TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR else TextStyle.TEXT_STYLE_4_GREY_4_REGULAR
                        )
                        showMoreText.withTopMarginRes(R.dimen.pixel_15dp)
                        showMoreText.withLeftPaddingRes(R.dimen.pixel_20dp)
                        showMoreText.model.setOnClickHandler {
                            seeMoreClickListener?.accept(this)
                        }
                        featureContainer.addChild(showMoreText)
                    }
                }
                // A wrapped value goes after the entry's divider, badge, subtitle and features,
                // with a 10dp top margin.
                if (wrapValueText) {
                    priceContainer.addChild(valueComponent.withTopMarginRes(R.dimen.pixel_10dp))
                }
            }
        }

        // The tax label uses the model's taxLabel only when tax is calculated and the label is not
        // blank; otherwise it uses the generic taxes string.
        if (model.isTaxCalculationRequired) {
            val taxInfo = if (model.isTaxCalculated && model.taxLabel.isNotBlank()) {
                MNString.fromString(model.taxLabel)
            } else {
                MNString.fromStringRes(R.string.taxes)
            }
            // The amount is the formatted tax once calculated. Before that, a confirmation page
            // shows a formatted zero and any other page shows the "calculated at checkout" text.
            val taxAmount = if (model.isTaxCalculated) {
                MNString.fromString(formatPrice(model.tax, false))
            } else if (model.isConfirmationPage) {
                MNString.fromString(formatPrice(0, false))
            } else {
                MNString.fromStringRes(R.string.taxes_calculated_at_checkout)
            }

            val taxInfoComponent = TextComponent.create(
                taxInfo,
                if (isDark()) TextStyle.TEXT_STYLE_3_WHITE_REGULAR else TextStyle.TEXT_STYLE_3_GREY_1_REGULAR
            )
            val taxAmountComponent = TextComponent.create(
                taxAmount,
                if (isDark()) TextStyle.TEXT_STYLE_3_WHITE_BOLD else TextStyle.TEXT_STYLE_3_GREY_1_BOLD
            ).setHorizontalAlignment(HorizontalAlignmentStyle.RIGHT).withLeftMarginRes(R.dimen.pixel_16dp)

            val taxSection = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(ColumnWidth.LEFT_FILL))
                .setLeftComponent(taxInfoComponent)
                .setRightComponent(taxAmountComponent)
                .withMarginsRes(R.dimen.pixel_15dp)

            // Both halves of the tax row are marked busy, so label and amount show the pending
            // state together.
            if (taxBeingCalculated) {
                taxInfoComponent.model.markBusy()
                taxAmountComponent.model.markBusy()
            }
            priceContainer.addChild(taxSection)
        }
        cardContainer.addChild(priceContainer)

        // The same dark/light divider as the entries; it separates the price list from the due
        // totals.
        val cardDivider = if (isDark()) {
            DividerComponent.separator(ifDarkLight(MNColor.white_alpha30, MNColor.semantic_placeholder), true)
        } else {
            DividerComponent.separator(ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder), true)
        }
        cardDivider.withHorizontalPaddingRes(R.dimen.pixel_12dp)
        cardContainer.addChild(cardDivider)

        // Example: a priceDueToday of 0 labels the row total_due, and any other value labels it
        // due_today. In both cases the amount is formatted with abbreviation on.
        if (model.isDueVisible) {
            val dueContainer = ContainerComponent(ContainerModel())
            dueContainer.clearChildren()
            val dueTodaySplit = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(ColumnWidth.LEFT_FILL))
            dueTodaySplit.setLeftComponent(
                TextComponent.create(
                    if (model.priceDueToday == 0) R.string.total_due else R.string.due_today,
                    if (isDark()) TextStyle.TEXT_STYLE_3_WHITE_BOLD else TextStyle.TEXT_STYLE_3_GREY_1_BOLD
                )
            ).setRightComponent(
                TextComponent.create(
                    formatPrice(model.priceDueToday, true),
                    if (isDark()) TextStyle.TEXT_STYLE_3_WHITE_BOLD else TextStyle.TEXT_STYLE_3_GREY_1_BOLD
                ).setHorizontalAlignment(HorizontalAlignmentStyle.RIGHT).withLeftMarginRes(R.dimen.pixel_16dp)
            ).withMarginsRes(R.dimen.pixel_15dp)
            dueContainer.addChild(dueTodaySplit)
            // When hasPriceDueLater is true, priceDueLater must be non-null for the !! below. A
            // resubscription shows the next-billing-date label instead of due_later.
            if (model.hasPriceDueLater()) {
                val dueLaterText = MNString.fromStringRes(
                    if (model.isResubscription) R.string.due_on_next_billing_date else R.string.due_later
                )
                val dueLaterSplit = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(ColumnWidth.LEFT_FILL))
                    .setLeftComponent(
                        TextComponent.create(
                            dueLaterText,
                            if (isDark()) TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR else TextStyle.TEXT_STYLE_4_GREY_4_REGULAR
                        )
                    )
                val priceDueLater = model.priceDueLater!!
                dueContainer.addChild(
                    dueLaterSplit.setRightComponent(
                        TextComponent.create(
                            formatPrice(priceDueLater, true),
                            if (isDark()) TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR else TextStyle.TEXT_STYLE_4_GREY_4_REGULAR
                        ).setHorizontalAlignment(HorizontalAlignmentStyle.RIGHT).withLeftMarginRes(R.dimen.pixel_16dp)
                    ).withTopMarginRes(R.dimen.pixel_10dp)
                )
            }
            cardContainer.addChild(dueContainer)
        } else {
            // With the due rows hidden, a 40dp spacer keeps space below the card divider.
            cardContainer.addChild(DividerComponent.spaceDivider(R.dimen.pixel_40dp))
        }

        // The content block is rebuilt from scratch, like the card.
        contentContainer.clearChildren()
        // setButtonEnabled acts on model.purchaseButtonModel, the model this button is built from.
        val purchaseButtonComponent = ButtonComponent(model.purchaseButtonModel)
        val purchaseButtonModel = purchaseButtonComponent.model
        purchaseButtonModel.setThemeContext(Network.intermediate(true).theme)
        purchaseButtonModel.setButtonText(model.buttonText)
        purchaseButtonModel.setOnClickHandler {
            buttonClickListener?.accept(this)
        }
        // Reassigned on each populate so that the spinner and scroll-bounds checks use the button
        // currently on screen.
        purchaseButton = purchaseButtonComponent
        contentContainer.addChild(purchaseButtonComponent)

        // The outline style follows the contrast. Its click calls the same buttonClickListener as
        // the purchase button.
        val secondaryButtonModel = model.secondaryButtonModel
        secondaryButtonModel.setComponentStyle(
            if (isDark()) {
                OnDarkOutlineButtonStyle()
            } else {
                OnLightOutlineButtonStyle()
            }
        )
        val secondaryButton = ButtonComponent(secondaryButtonModel)
        secondaryButton.withTopMarginRes(R.dimen.pixel_10dp)
        secondaryButton.model.setOnClickHandler {
            buttonClickListener?.accept(this)
        }
        contentContainer.addChild(secondaryButton)

        // The row needs both the model flag and a current user, since the email comes from
        // User.current(); its click handler does nothing.
        if (model.showSignedInAsButton && User.hasCurrent()) {
            val signedInAsModel = ExternalSignedInAsModel()
            signedInAsModel.setComponentStyle(ExternalSignedInAsOnboardingStyle())
            signedInAsModel.setEmail(User.current().email)
            signedInAsModel.setOnClickHandler { }
            val signedInAs = ExternalSignedInAsComponent(signedInAsModel)
            signedInAs.withTopPaddingRes(R.dimen.pixel_18dp)
            contentContainer.addChild(signedInAs)
        }

        // The footnote is always added but is set gone when the model has no footnote, so its
        // place in the order stays fixed.
        val footnoteText = TextComponent(TextModel())
        footnoteText.withTopPaddingRes(R.dimen.pixel_18dp)
            .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
            .model
            .toggleGone(!model.hasFootnote())
            .setText(model.footnote)
            .setStyle(
                TextStyle.TEXT_STYLE_BODY_SMALL,
                if (isDark()) MNColor.grey_6 else MNColor.grey_3,
                TextStyle.TEXT_STYLE_BODY_SMALL,
                MNColor.textSecondaryColor
            )
        contentContainer.addChild(footnoteText)

        // Terms appear only on confirmation pages. The new-terms path shows one HTML text with
        // links, limited to TERMS_MAX_LINES. Otherwise a split row shows separate privacy and
        // terms texts wired to onboarding callbacks.
        if (model.isConfirmationPage) {
            if (Network.intermediate(true).useNewTermsLanguage()) {
                val termsModel = TextModel()
                termsModel.setTextAsHtml(Network.intermediate(true).buildMightyTermsWithLinks())
                termsModel.setStyle(
                    TextStyle.TEXT_STYLE_BODY_SMALL,
                    if (isDark()) MNColor.grey_6 else MNColor.grey_3,
                    TextStyle.TEXT_STYLE_BODY_SMALL,
                    MNColor.textSecondaryColor
                )
                termsModel.setUseThemeForLinks(false)
                termsModel.setMaxLines(TERMS_MAX_LINES)
                val termsText = TextComponent(termsModel)
                termsText.setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
                termsText.withTopMarginRes(R.dimen.pixel_8dp)
                contentContainer.addChild(termsText)
            } else {
                contentContainer.addChild(
                    HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
                        .setLeftComponent(
                            TextComponent.create(
                                R.string.privacy_policy,
                                if (isDark()) TextStyle.PRIVACY_POLICY_DARK else TextStyle.PRIVACY_POLICY,
                                if (isDark()) MNColor.grey_6 else MNColor.grey_3,
                                clickHandler = OnboardingCallback.ViewPrivacyButtonPressed()
                            )
                        ).setRightComponent(
                            TextComponent.create(
                                R.string.terms,
                                if (isDark()) TextStyle.TERMS_OF_USE_DARK else TextStyle.TERMS_OF_USE,
                                if (isDark()) MNColor.grey_6 else MNColor.grey_3,
                                clickHandler = OnboardingCallback.ViewTermsButtonPressed()
                            )
                        ).withTopMarginRes(R.dimen.pixel_16dp)
                )
            }
        }

    }

    /**
     * Only the purchase button shows the busy state; this needs purchaseButton to have been set by
     * a prior populate.
     */
    override fun onShowSpinner(isBusy: Boolean) {
        purchaseButton.model.markBusy(isBusy)
    }

    override fun onRenderLayout() {
    }


    /**
     * Passes the current purchase button to the fragment's scroll-bounds check, so it needs a
     * prior populate.
     */
    fun isConfirmButtonWithinScrollBounds(fragment: DynamicComponentFragment): Boolean {
        return fragment.isWithinScrollBounds(purchaseButton)
    }

    /**
     * Changes the enabled state on the model's purchase button model and returns this for
     * chaining.
     */
    fun setButtonEnabled(enabled: Boolean): PriceBreakdownComposite {
        model.purchaseButtonModel.markEnabled(enabled)
        return this
    }

    fun setOnButtonClickListener(handler: MNConsumer<PriceBreakdownComposite>?): PriceBreakdownComposite {
        buttonClickListener = handler
        return this
    }

    /**
     * Stores the handler and returns this for chaining.
     */
    fun setOnSwitchToggleListener(handler: MNBiConsumer<PriceBreakdownComposite, Boolean>?): PriceBreakdownComposite {
        switchToggleListener = handler
        return this
    }

    /**
     * Stores the handler that "show more" taps invoke; returns this for chaining.
     */
    fun setOnSeeMoreClickListener(handler: MNConsumer<PriceBreakdownComposite>?): PriceBreakdownComposite {
        seeMoreClickListener = handler
        return this
    }
}
