/*
 * Builds a confirmation screen for joining a token-gated bundle with a connected wallet. The
 * screen has two stacked containers: a white details card with the bundle, the token requirement
 * and the wallet status, and an action area with buttons, a footnote and legal links.
 * onSetupComponents sizes, colors and attaches both containers. onPopulateView empties and refills
 * them from ConfirmWalletModel, so it can run again without duplicating children. Every text style
 * and color comes from model.style resolved against themeContext, and every button action goes to
 * a handler stored on the model.
 */
package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNConsumer
import android.view.Gravity
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.buildMightyTermsWithLinks
import com.syrino.android.extensions.useNewTermsLanguage
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.extensions.TERMS_MAX_LINES

@StabilityInferred(parameters = 0)
class ConfirmWalletComposite(model: ConfirmWalletModel) : BaseCompositeComponent<ConfirmWalletComposite, ConfirmWalletModel>(
    model = model
) {
    /**
     * Created once with the composite and refilled on each populate; holds the bundle, token and
     * wallet sections separated by dividers.
     */
    val detailsContainer = ContainerComponent.createWhiteCard()
    /**
     * Holds the buttons, signed-in row, footnote and legal text below the details card.
     */
    val actionContainer = ContainerComponent.create()

    /**
     * Read through to the model on every access, so it always reflects whatever bundle the model
     * currently holds.
     */
    val bundle: BundleData
        get() = model.bundle

        // Member Functions ================================================================================================

    fun mainText(text: MNString) =
        TextComponent.create(
            text = text,
            style = model.style.computeMainTextStyle(themeContext),
            alignment = HorizontalAlignmentStyle.LEFT,
        )

    /**
     * The three text helpers differ only in which style they compute from model.style; all are
     * left-aligned.
     */
    fun subtitleText(text: MNString) =
        TextComponent.create(
            text = text,
            style = model.style.computeSubtitleTextStyle(themeContext),
            alignment = HorizontalAlignmentStyle.LEFT,
        )

    fun titleText(text: MNString) =
        TextComponent.create(
            text = text,
            style = model.style.computeTitleTextStyle(themeContext),
            alignment = HorizontalAlignmentStyle.LEFT,
        )

        // Base Override Functions =========================================================================================

    override fun onSetupComponents() {
        // The top margin separates the card from whatever sits above the composite, and the
        // padding insets the card's children from its 1dp border.
        detailsContainer.withTopPaddingRes(R.dimen.pixel_20dp)
            .withTopMarginRes(R.dimen.pixel_20dp)
            .withHorizontalPaddingRes(R.dimen.pixel_24dp)
            .withBottomPaddingRes(R.dimen.pixel_24dp)
        detailsContainer.model.setBackgroundColor(model.style.computeDetailsBackgroundColor(themeContext))
        detailsContainer.model.setBorderColor(model.style.computeDetailsBorderColor(themeContext))
        detailsContainer.model.setBorderWidth(R.dimen.pixel_1dp)

        // The bottom margin leaves space below the last legal line; the BACKGROUND_COLOR style
        // makes the container use the black_alpha0 color set on the next line.
        actionContainer.withTopMarginRes(R.dimen.pixel_40dp)
            .withBottomMarginRes(R.dimen.pixel_51dp)
        actionContainer.setStyle(ContainerComponent.Style.BACKGROUND_COLOR)
        actionContainer.setBackgroundColor(MNColor.black_alpha0)

        // Add order sets the on-screen order: the details card above the actions.
        addComponent(detailsContainer)
        addComponent(actionContainer)
    }

    override fun onPopulateView() {
        // Clearing first keeps repeated populates from stacking duplicate sections.
        detailsContainer.clearChildren()
        detailsContainer.addChild(titleText(MNString.fromStringRes(R.string.what_you_will_get)))

        // The bundle section holds the name, the "token gated" subtitle, the bullet list and an
        // optional show-more link.
        val bundleComponent = ContainerComponent.create()
        bundleComponent.withTopPaddingRes(R.dimen.pixel_46dp)
        bundleComponent.withBottomPaddingRes(R.dimen.pixel_22dp)

        bundleComponent.addChild(mainText(MNString.fromString(bundle.name)))

        bundleComponent.addChild(subtitleText(MNString.fromStringRes(R.string.token_gated)))

        val bulletList = mutableListOf<MNString>()

        // Because this bullet is added before the product loop, the membership line always comes
        // first. For example, an external bundle with products A and B gives the bullets
        // membership, A, B.
        if (bundle.isExternalBundle) {
            bulletList.add(MNString.fromStringRes(R.string.membership_to_template))
        }

        bundle.products.forEach {
            bulletList.add(MNString.fromStringRes(R.string.access_to_template, it.name))
        }

        bulletList.forEach {
            bundleComponent.addChild(BulletTextComponent(BulletTextModel().setBulletAsDot().setText(it))
                .setStyle(model.style.computeFeatureListStyle(themeContext))
            )
        }

        // Offers a link only when the bundle has more products than it counts here. For example,
        // totalProductCount 12 and productCount 5 pass 7 into show_more_template. Tapping it runs
        // the same handler as the see-other-buying-options button, and does nothing if that
        // handler is null.
        if (bundle.totalProductCount > bundle.productCount) {
            val seeMoreText = resolveString(R.string.show_more_template, bundle.totalProductCount - bundle.productCount)
            val seeMoreComponent = TextComponent.create(
                text = seeMoreText,
                style = model.style.computeFeatureSeeMoreStyle(themeContext),
            )
            seeMoreComponent.withTopMarginRes(R.dimen.pixel_15dp)
            seeMoreComponent.withLeftPaddingRes(R.dimen.pixel_20dp)
            seeMoreComponent.model.setOnClickHandler { model.onSeeOtherBuyingOptionsClickHandler?.run() }
            bundleComponent.addChild(seeMoreComponent)
        }

        detailsContainer.addChild(bundleComponent)

        detailsContainer.addChild(
            DividerComponent.separator(
                model.style.computeDividerColor(themeContext)
            )
        )

        // Shows the amount and name from model.plan.tokenGate through token_gated_price_template,
        // with vertical margins that separate it from both dividers.
        val tokenPriceComponent = ContainerComponent.create()
        tokenPriceComponent.withVerticalMarginRes(R.dimen.pixel_24dp)
        tokenPriceComponent.addChild(titleText(MNString.fromStringRes(R.string.token_required_to_join)))
        tokenPriceComponent.addChild(
            mainText(
                MNString.fromStringRes(
                    R.string.token_gated_price_template,
                    model.plan.tokenGate.tokenAmount,
                    model.plan.tokenGate.tokenName
                )
            )
        )

        detailsContainer.addChild(tokenPriceComponent)

        detailsContainer.addChild(
            DividerComponent.separator(
                model.style.computeDividerColor(themeContext)
            )
        )

        val walletComponent = ContainerComponent.create()
        walletComponent.withTopMarginRes(R.dimen.pixel_24dp)

        // Builds the "connected" status line; the cast below exposes the BulletTextModel setters
        // that replace the bullet with a 10dp check icon.
        val detailComponent = BulletTextComponent.createIconBullet(
            R.string.connected,
            model.style.computeStatusStyle(themeContext)
        )
        detailComponent.withMarginsRes(R.dimen.pixel_0dp)

        val detailModel = detailComponent.model as BulletTextModel
        detailModel.setBullet(R.drawable.check_16)
        detailModel.setBulletIconSize(MNDimen.fromDimensionRes(R.dimen.pixel_10dp))

        // The wallet section shows the provider name, then the short address, then the connected
        // status.
        walletComponent.addChild(
            titleText(
                MNString.fromStringRes(
                    R.string.provider_wallet_template,
                    model.wallet.provider
                )
            )
        )
        walletComponent.addChild(subtitleText(MNString.fromString(model.wallet.shortAddress)))
        walletComponent.addChild(detailComponent)

        detailsContainer.addChild(walletComponent)

        actionContainer.clearChildren()

        // The confirm button appears only when onConfirmClickHandler is set. The handler receives
        // an action that marks this button's model dirty, which it can run once its own work
        // finishes.
        if (model.shouldShowConfirm) {
            val confirmButton = ButtonComponent(ButtonModel())
            val confirmButtonModel = confirmButton.model
            // Re-applies the button model's own theme context
            confirmButtonModel.setThemeContext(confirmButtonModel.themeContext)
            confirmButtonModel.setButtonText(MNString.fromStringRes(R.string.confirm_access))
            confirmButtonModel.setComponentStyle(FillButtonStyle())
            confirmButtonModel.setOnClickHandler {
                model.onConfirmClickHandler?.accept { confirmButtonModel.markDirty() }
            }
            actionContainer.addChild(confirmButton)
        }

        // This button requires both a handler and a network with multiple bundles; see
        // shouldShowSeeOtherBuyingOptions.
        if (model.shouldShowSeeOtherBuyingOptions) {
            val buyingOptionsButton = ButtonComponent(ButtonModel())
            buyingOptionsButton.withTopMarginRes(R.dimen.pixel_10dp)
            val buyingOptionsModel = buyingOptionsButton.model
            buyingOptionsModel.setThemeContext(buyingOptionsModel.themeContext)
            buyingOptionsModel.setButtonText(
                MNString.fromStringRes(R.string.see_other_buying_options)
            )
            buyingOptionsModel.setComponentStyle(OnDarkOutlineButtonStyle())
            buyingOptionsModel.setOnClickHandler { model.onSeeOtherBuyingOptionsClickHandler?.run() }
            actionContainer.addChild(buyingOptionsButton)
        }

        if (model.shouldShowSignedInAs) {
            val signedInModel = ExternalSignedInAsModel().apply {
                // The label is needed inside apply so that model means the composite's model and
                // its signed-in style, not a member of the receiver.
                setComponentStyle(this@ConfirmWalletComposite.model.style.signedInStyle)
                // Shows the current user's email; tapping the row opens the logout dialog.
                setEmail(User.current().email)
                setOnClickHandler { FragmentNavigator.showLogoutDialog() }
            }
            actionContainer.addChild(
                ExternalSignedInAsComponent(signedInModel)
                    .withVerticalPaddingRes(R.dimen.pixel_17dp)
            )
        }

        // The footnote is always added, whatever buttons are shown.
        val tokenGatedFootnote = TextComponent(TextModel())
        tokenGatedFootnote
            .withTopPaddingRes(R.dimen.pixel_18dp)
            .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            .model
            .setText(R.string.token_gated_footnote)
            .setStyle(
                model.style.computeFootnoteStyle(themeContext),
                model.style.computeFootnoteColor(themeContext)
            )
        actionContainer.addChild(tokenGatedFootnote)

        // Picks one of two legal layouts by the network's terms setting. The new wording is HTML
        // text with links, capped at TERMS_MAX_LINES. Otherwise privacy policy and terms sit side
        // by side as separate tappable texts.
        if (Network.intermediate(true).useNewTermsLanguage()) {
            val policyModel = TextModel().apply {
                setTextAsHtml(Network.intermediate(true).buildMightyTermsWithLinks())
                setStyle(
                    this@ConfirmWalletComposite.model.style.computePolicyLanguageStyle(themeContext),
                    this@ConfirmWalletComposite.model.style.computePolicyLanguageColor(themeContext)
                )
                // Keeps the HTML links in the text's own style instead of the theme's link
                // styling.
                setUseThemeForLinks(false)
                setMaxLines(TERMS_MAX_LINES)
            }
            actionContainer.addChild(
                TextComponent(policyModel)
                    .apply {
                        setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                        withTopMarginRes(R.dimen.pixel_8dp)
                    }
            )
        } else {
            // The left and right halves share the policy-language color and differ only in string,
            // style and the screen they open.
            actionContainer.addChild(
                HorizontalSplitContainerComponent(
                    HorizontalSplitContainerModel()
                )
                    .setLeftComponent(
                        TextComponent.create(
                            stringId = R.string.privacy_policy,
                            style = model.style.computePrivacyPolicyStyle(themeContext),
                            overrideTextColor = model.style.computePolicyLanguageColor(
                                themeContext
                            ),
                            clickHandler = MNConsumer { FragmentNavigator.showPrivacyPolicy() }
                        )
                    )
                    .setRightComponent(
                        TextComponent.create(
                            stringId = R.string.terms,
                            style = model.style.computeTermsOfUseStyle(themeContext),
                            overrideTextColor = model.style.computePolicyLanguageColor(
                                themeContext
                            ),
                            clickHandler = MNConsumer { FragmentNavigator.showTermsOfUse() }
                        )
                    )
                    .withTopMarginRes(R.dimen.pixel_8dp)
            )
        }

        // Both containers are flagged after their children are rebuilt, so the new content is
        // picked up.
        detailsContainer.model.markDirty()
        actionContainer.model.markDirty()
    }

    /**
     * No render-time work; all content is built in onPopulateView.
     */
    override fun onRenderLayout() = Unit
}
