/*
 * Builds the standard Settings screen: a title bar at the top and a vertical body of components
 * that subclasses append one by one. Each add helper creates a component, applies the usual
 * margins and text styles, appends it with addBodyComponent and returns it so the caller can
 * adjust it further. reset, run from onSetupComponents, attaches the title, clears the body and
 * puts bodyContainer back as the first, hidden entry; setPriceSummary later fills that container
 * and shows it. The @StringRes overloads resolve the string and delegate, so the layout logic sits
 * in the String or MNString overloads.
 */
package com.syrino.android.features.settings.fragments

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.outline.WarningButtonStyle
import com.syrino.android.app.component.button.style.outline.WarningOutlineButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.isNullOrEmpty
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.features.profile.screens.ForwardingDispatchingConsumer
import com.syrino.android.features.profile.screens.ProfileActionConsumer
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.StackedAvatarView
import app.event.rsvp.ActionConsumer
import app.settings.ForwardingBiConsumer
import app.dispatch2.SwitchConsumer
import app.handlers.MultiplexConsumer
import app.callbacks4.ToggleValueCallback
import app.actions4.SwitchAction
import java.util.ArrayList

/**
 * This is a base class designed to setup the typical layout seen across Settings screens
 * [titleComponent] corresponds to the title + optional button at top of the screen
 * [bodyContainer] is a ContainerComponent at the top of the body that holds the price summary
 *
 * Other clients should use addBodyComponent(...) to add custom components
 */
abstract class BaseSettingsFragment<T : BaseSettingsFragment<T>> : FullComponentFragment(), DisableSpaceContext
{
    // Created lazily from this fragment on first access. That is normally the attachToFragment
    // call in reset, but an earlier setTitle or setTitleRightButton call creates it too.
    val titleComponent by lazy { TitleComponent(TitleModel.createFor(this)); }
    // A single instance built when the fragment is constructed, with box style, default horizontal
    // padding, a 28dp top padding and a theme-dependent background from ifDarkLight. reset adds
    // this same object back after every clear, so it always comes first in the body.
    val bodyContainer = ContainerComponent(
        ContainerModel().apply { setBackgroundColor(ifDarkLight(MNColor.white, MNColor.surfaceColor)) }
    ).setStyle(ContainerComponent.Style.BOX).withDefaultHorizontalPadding().withTopPaddingRes(R.dimen.pixel_28dp)

    // Returns true for every subclass unless a subclass overrides it.
    override fun isPopupNavigation() = true

    // The constants are shared by all subclasses.
    companion object
    {
        // @JvmField exposes this as a plain static field for Java callers. The value is a dimen
        // resource id, used as the top margin of the simple and grey text buttons.
        @JvmField
        @DimenRes
        val BUTTON_PADDING = R.dimen.pixel_8dp
        // Passed to setMaxItemCount on the price-summary avatar row, so at most this many avatars
        // are requested there.
        const val MAX_PRICE_AVATARS = 5
    }

    // reset wires this to the title's centre text. It is a final Kotlin function, so subclasses
    // cannot override it.
    fun onTitleTextClicked()
    {
        // Tapping the title scrolls the body back to its start.
        scrollToTop()
    }

//region ADD COMPONENTS
//region BUTTONS
    /**
     * @param onClick Callback when button is clicked
     */
    fun addSimpleSolidButton(@StringRes stringId: Int, onClick: MNConsumer<LegacyButtonModel> = ProfileActionConsumer(17)): LegacyButtonComponent =
        addSimpleSolidButton(resolveString(stringId), onClick)

    /**
     * @param onClick Callback when button is clicked
     */
    fun addSimpleSolidButton(text: String, onClick: MNConsumer<LegacyButtonModel> = ProfileActionConsumer(15)): LegacyButtonComponent = addSimpleButton(true, text, onClick)

    /**
     * @param onClick Callback when button is clicked
     */
    fun addSimpleGrey3TextButton(@StringRes stringId: Int, onClick: MNConsumer<LegacyButtonModel> = ProfileActionConsumer(20)): LegacyButtonComponent =
        addSimpleGrey3TextButton(resolveString(stringId), onClick)

    /**
     * @param onClick Callback when button is clicked
     */
    fun addSimpleGrey3TextButton(text: String, onClick: MNConsumer<LegacyButtonModel> = ProfileActionConsumer(24)): LegacyButtonComponent =
        LegacyButtonComponent.create(text, ButtonStyle.TEXT_GREY_3)
            .apply { model.setOnClickHandler(onClick) }
            .withDefaultHorizontalMargins()
            .withTopMarginRes(BUTTON_PADDING)
            .also { addBodyComponent(it) }
    /**
     * @param solid Whether or not the background should have a solid fill
     * @param onClick Callback when button is clicked
     */
    fun addSimpleButton(solid: Boolean, text: String, onClick: MNConsumer<LegacyButtonModel> = ProfileActionConsumer(27)): LegacyButtonComponent =
        LegacyButtonComponent.create(text, solid.iff(ButtonStyle.FILL_NETWORK, ButtonStyle.OUTLINE_NETWORK))
            .apply { model.setOnClickHandler(onClick) }
            .withDefaultHorizontalMargins()
            .withTopMarginRes(BUTTON_PADDING)
            .also { addBodyComponent(it) }
    /**
     * @param solid Whether or not the background should have a solid fill
     * @param onClick Callback when button is clicked
     */
    fun addSimpleButton(solid: Boolean, @StringRes stringId: Int, onClick: MNConsumer<LegacyButtonModel> = ProfileActionConsumer(26)): LegacyButtonComponent =
        addSimpleButton(solid, resolveString(stringId), onClick)

    /**
     * Small fixed-width button anchored to the left
     * @param solid Whether or not the background should have a solid fill
     * @param textId String resource of the text of the button
     * @param onClick Callback when button is clicked
     */
    fun addLeftSmallButton(solid: Boolean, @StringRes textId: Int, onClick: MNConsumer<LegacyButtonModel> = ProfileActionConsumer(23)): LegacyButtonComponent =
        addLeftSmallButton(textId, if (solid) ButtonStyle.FILL_NETWORK_SMALL else ButtonStyle.OUTLINE_NETWORK_SMALL, onClick)

    /**
     * Small fixed-width button anchored to the left
     * @param styleId Styleset of the button (choice of background color and transparency and text color)
     * @param onClick Callback when button is clicked
     */
    fun addLeftSmallButton(@StringRes textId: Int, styleId: ButtonStyle, onClick: MNConsumer<LegacyButtonModel> = ProfileActionConsumer(29)): LegacyButtonComponent =
        addLeftSmallButton(resolveString(textId), styleId, onClick)

    /**
     * Small fixed-width button anchored to the left
     * @param styleId Styleset of the button (choice of background color and transparency and text color)
     * @param onClick Callback when button is clicked
     */
    fun addLeftSmallButton(text: String, styleId: ButtonStyle, onClick: MNConsumer<LegacyButtonModel> = ProfileActionConsumer(14)): LegacyButtonComponent =
        LegacyButtonComponent.create(text, styleId)
            .apply {
                // The model's size and click handler are set inside the component's apply block,
                // before the layout calls below.
                model.apply {
                    // The size value is set here for the small variant. Both overloads above end
                    // up in this method.
                    setSize(1)
                    // This uses whichever handler the overload received, including the
                    // ProfileActionConsumer default.
                    setOnClickHandler(onClick)
                }
                // This keeps the default horizontal margins of the other buttons, but the width
                // below is fixed instead of following them.
                withDefaultHorizontalMargins()
                // The width is fixed at the resolved 110dp dimension, whatever the text length.
                setAsFixedWidth(resolveDimen(R.dimen.pixel_110dp))
                // The anchor is set after the fixed width. The component is only added to the body
                // in the also block that follows.
                setHorizontalAnchor(0)
            }
            .also { addBodyComponent(it) }

    /**
     * Navigation button that provides a clean and uniform format
     * @param onClick Callback when button is clicked
     */
    fun addButton(text: MNString, avatars: ArrayList<String>? = null, badge: BadgeModel? = null, onClick: MNConsumer<NavigationButtonModel> = ProfileActionConsumer(21)): NavigationButtonComponent =
        NavigationButtonComponent.forSettings(text.get(this), avatars ?: arrayListOf()).apply {
            // A badge is set only when one is given; a null badge leaves the model's default in
            // place.
            badge?.let { model.setBadge(it) }
            // The avatars passed to forSettings default to an empty list when null, so a button
            // with no avatars still gets a list.
            model.setOnClickHandler(onClick)
        }.also { addBodyComponent(it) }

    /**
     * Navigation button that provides a clean and uniform format
     * @param onClick Callback when button is clicked
     */
    fun addActionButton(text: String, onClick: MNConsumer<NavigationButtonModel> = ProfileActionConsumer(28)): NavigationButtonComponent =
        NavigationButtonComponent.forSettings(text, ArrayList()).apply {
            // An action button has no chevron, which is what sets it apart from addButton's
            // navigation style.
            model.setShowChevron(false)
            // The title is set on the model again with the same text that was passed to
            // forSettings.
            model.setTitle(text)
            // The click handler is set last, and the button is then appended to the body.
            model.setOnClickHandler(onClick)
        }.also { addBodyComponent(it) }

    /**
     * Navigation button that provides a clean and uniform format
     * @param onClick Callback when button is clicked
     */
    fun addActionButton(@StringRes textId: Int, onClick: MNConsumer<NavigationButtonModel> = ProfileActionConsumer(13)): NavigationButtonComponent = addActionButton(resolveString(textId), onClick)

    /**
     * Labeled button
     * @param onClick Callback when button is clicked
     */
    fun addLabeledButton(@StringRes labelStringId: Int, text: String, onClick: MNConsumer<SettingsLabelModel> = ProfileActionConsumer(25)): SettingsLabelComponent = addLabeledButton(resolveString(labelStringId), text, onClick)

    /**
     * Labeled button from string resources
     * @param onClick Callback when button is clicked
     */
    fun addLabeledButton(@StringRes labelStringId: Int, @StringRes textStringId: Int, onClick: MNConsumer<SettingsLabelModel> = ProfileActionConsumer(10)): SettingsLabelComponent = addLabeledButton(resolveString(labelStringId), resolveString(textStringId), onClick)

    /**
     * Labeled button
     * @param onClick Callback when button is clicked
     */
    fun addLabeledButton(label: String, text: String, onClick: MNConsumer<SettingsLabelModel> = ProfileActionConsumer(9)): SettingsLabelComponent =
        SettingsLabelComponent(
            SettingsLabelModel()
                .setLabel(text)
                .setTitle(label)
                .setIconChevron()
                .setOnClickHandler(onClick)
        ).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.pixel_24dp).also { addBodyComponent(it) }

    /**
     * Labeled button with a left icon and an optional icon color
     * @param onClick Callback when button is clicked
     */
    fun addLabeledButton(label: String, text: String, @DrawableRes leftIcon: Int, @ColorRes leftIconColorRes: Int? = null, onClick: MNConsumer<SettingsLabelModel> = ProfileActionConsumer(22)): SettingsLabelComponent =
        SettingsLabelComponent(
            SettingsLabelModel()
                .setLabel(text)
                .setTitle(label)
                .setLeftIcon(leftIcon)
                .setLeftIconColor(leftIconColorRes)
                .setIconChevron()
                .setOnClickHandler(onClick)
        ).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.pixel_24dp).also { addBodyComponent(it) }

//endregion

//region CHECKBOXES
    fun addCheckboxAndButton(@StringRes checkBoxStringId: Int, @StringRes buttonStringId: Int, onButtonClick: MNConsumer<MNAction>) = addCheckboxAndButton(resolveString(checkBoxStringId), resolveString(buttonStringId), onButtonClick)
    // The checkbox is appended first and the button second, so the button always sits under the
    // checkbox.
    fun addCheckboxAndButton(checkboxText: String, buttonText: String, onButtonClick: MNConsumer<MNAction>)
    {
        val topComponent = addCheckbox(checkboxText)
        // The button stays disabled until the checkbox enables it
        val bottomComponent = addSimpleButton(true, buttonText, ForwardingDispatchingConsumer(7, onButtonClick as MNConsumer<Any?>) as MNConsumer<LegacyButtonModel>)
            .withTopMarginRes(R.dimen.pixel_32dp)
        // The button is already in the body when it is disabled. Its own handler wraps
        // onButtonClick in a ForwardingDispatchingConsumer, and withTopMarginRes is called again
        // with 32dp after addSimpleButton's BUTTON_PADDING.
        bottomComponent.model.markDisabled()
        // The checkbox's handler becomes a MultiplexConsumer that holds both components. This call
        // must come after both components exist.
        topComponent.model.setOnClickHandler(MultiplexConsumer(bottomComponent, topComponent, 19))
    }

    /**
     * Create and add basic checkbox
     * @param onClick Callback when checkbox is clicked
     */
    fun addCheckbox(@StringRes stringId: Int, onClick: MNConsumer<CheckBoxModel> = ProfileActionConsumer(12)): CheckBoxComponent = addCheckbox(resolveString(stringId), onClick)

    /**
     * Create and add basic checkbox
     * @param onClick Callback when checkbox is clicked
     */
    fun addCheckbox(text: String, onClick: MNConsumer<CheckBoxModel> = ProfileActionConsumer(11)): CheckBoxComponent =
        CheckBoxComponent(
            CheckBoxModel().setText(text)
                    .setOnClickHandler(onClick)
                    .setStyle(CheckBoxModel.STYLE_CHECKBOX)
                    .setColorStyle(CheckBoxModel.ColorStyle.GREY_5)
        ).apply { withDefaultHorizontalMargins() }.also { addBodyComponent(it) }
//endregion

//region BOXES
    /**
     * Caution card with one line of text per string resource
     */
    fun addCautionBox(largeFont: Boolean, @StringRes vararg stringIds: Int): ContainerComponent = addCautionBox(largeFont, *stringIds.map { resolveString(it) }.toTypedArray())
    /**
     * Caution card with one line per given text
     */
    fun addCautionBox(largeFont: Boolean, vararg text: String): ContainerComponent =
        ContainerComponent(ContainerModel().setCautionColor()).setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.pixel_15dp).withDefaultHorizontalMargins().apply {
                // The card gets one text line per string, in the order given. With an empty
                // vararg, an empty caution card is still added.
                text.forEach {
                    // largeFont switches both style pairs from the style-4 to the style-3
                    // variants. The third and fourth arguments match the semanticStyle and
                    // semanticTextColor pair that addSection sets by name.
                    addChild(TextComponent.create(it,
                        if (largeFont) TextStyle.TEXT_STYLE_3_COLOR_12_REGULAR else TextStyle.TEXT_STYLE_4_COLOR_12_REGULAR,
                        null,
                        if (largeFont) TextStyle.TEXT_STYLE_3_REGULAR else TextStyle.TEXT_STYLE_4_REGULAR,
                        MNColor.textSecondaryColor))
                }
            }.also { addBodyComponent(it) }

    // Resolves both string resources and delegates to the String overload.
    fun addCautionBoxWithButton(@StringRes textResourceId: Int, @StringRes buttonTextResourceId: Int): ContainerComponent = addCautionBoxWithButton(resolveString(textResourceId), resolveString(buttonTextResourceId))
    // Builds a caution card holding one text line and a button below it. The method returns the
    // card container, not the button.
    fun addCautionBoxWithButton(text: String, buttonText: String): ContainerComponent =
        ContainerComponent(ContainerModel().setCautionColor()).setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.pixel_15dp).withDefaultHorizontalMargins().apply {
                // The text always uses the larger style-3 variants; this method has no largeFont
                // choice.
                addChild(TextComponent.create(text,
                    TextStyle.TEXT_STYLE_3_COLOR_12_REGULAR,
                    null,
                    TextStyle.TEXT_STYLE_3_REGULAR,
                    MNColor.textSecondaryColor))
                // A FILL_CAUTION button, placed 10dp below the text.
                addChild(LegacyButtonComponent.create(buttonText, ButtonStyle.FILL_CAUTION).withTopMarginRes(R.dimen.pixel_10dp))
            }.also { addBodyComponent(it) }

    /**
     * Caution card with a title, a description and a button, built from string resources
     */
    fun addTitledCautionBoxWithButton(@StringRes titleId: Int, @StringRes descriptionId: Int, @StringRes buttonTextId: Int, onButtonClick: MNConsumer<LegacyButtonModel>): ContainerComponent = addTitledCautionBoxWithButton(resolveString(titleId), resolveString(descriptionId), resolveString(buttonTextId), onButtonClick)
    /**
     * Caution card with a title, a description and a button
     */
    fun addTitledCautionBoxWithButton(title: String, description: String, buttonText: String, onButtonClick: MNConsumer<LegacyButtonModel>): ContainerComponent =
        ContainerComponent(ContainerModel().setCautionColor()).setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.pixel_15dp).withDefaultHorizontalMargins().apply {
                // The title is bold style 2 with color_12 as the first colour and textPrimaryColor
                // as the semantic colour.
                addChild(TextComponent.create(title,
                    TextStyle.TEXT_STYLE_2_BOLD,
                    MNColor.color_12,
                    TextStyle.TEXT_STYLE_2_BOLD,
                    MNColor.textPrimaryColor))
                // The description uses the regular style 3 with the secondary semantic colour.
                addChild(TextComponent.create(description,
                    TextStyle.TEXT_STYLE_3_REGULAR,
                    MNColor.color_12,
                    TextStyle.TEXT_STYLE_3_REGULAR,
                    MNColor.textSecondaryColor))
                // onButtonClick is attached inside apply before the margin is set. The button is
                // the card's last child.
                addChild(LegacyButtonComponent.create(buttonText, ButtonStyle.FILL_CAUTION).apply { model.setOnClickHandler(onButtonClick) }.withTopMarginRes(R.dimen.pixel_10dp))
            }.also { addBodyComponent(it) }

    /**
     * Warning card with one line of text per string resource
     */
    fun addWarningBox(largeFont: Boolean, @StringRes vararg stringIds: Int): ContainerComponent = addWarningBox(largeFont, *stringIds.map { resolveString(it) }.toTypedArray())
    /**
     * Warning card with one line per given text
     */
    fun addWarningBox(largeFont: Boolean, vararg text: String): ContainerComponent = addWarningBox(largeFont, *text.map { ActionWithTitle(MNString.fromString(it)) }.toTypedArray())
    /**
     * Warning card with one clickable line per action
     */
    fun addWarningBox(largeFont: Boolean, vararg actions: ActionWithTitle): ContainerComponent =
        ContainerComponent(ContainerModel().setWarningColor()).setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.pixel_15dp).withDefaultHorizontalMargins().apply {
                // Each ActionWithTitle becomes one tappable line, so every line can trigger a
                // different action. The String overloads reach this method through the
                // single-argument ActionWithTitle constructor.
                actions.forEach {
                    // Lines use the colour-17 style variants, while the caution boxes use colour
                    // 12. largeFont picks style 3 over style 4 in the same way.
                    val childText = TextComponent.create(it.title,
                        if (largeFont) TextStyle.TEXT_STYLE_3_COLOR_17_REGULAR else TextStyle.TEXT_STYLE_4_COLOR_17_REGULAR,
                        null,
                        if (largeFont) TextStyle.TEXT_STYLE_3_REGULAR else TextStyle.TEXT_STYLE_4_REGULAR,
                        MNColor.textSecondaryColor)
                    // ActionConsumer binds this line to its own ActionWithTitle, so a tap runs
                    // that action.
                    childText.model.setOnClickHandler(ActionConsumer(2, it))
                    // The line is appended in vararg order.
                    addChild(childText)
                }
            }.also { addBodyComponent(it) }

    // A warning card with a single message and a FILL_WARNING button.
    // addPastDueSubscriptionWarningBoxIfNecessary uses it for the authorize prompt on
    // SettingsPlanFragment.
    fun addWarningBoxWithButton(text: String, buttonAction: ActionWithTitle): ContainerComponent =
        ContainerComponent(ContainerModel().setWarningColor()).setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.pixel_15dp).withDefaultHorizontalMargins().apply {
                // The message is not clickable; only the button below it carries an action.
                addChild(TextComponent.create(text,
                    TextStyle.TEXT_STYLE_3_COLOR_17_REGULAR,
                    null,
                    TextStyle.TEXT_STYLE_3_REGULAR,
                    MNColor.textSecondaryColor))
                // The button label comes from buttonAction.title, so the action and its caption
                // come from one object.
                val bottomComponent = LegacyButtonComponent.create(buttonAction.title, ButtonStyle.FILL_WARNING)
                    .withTopMarginRes(R.dimen.pixel_10dp)
                // The button tap goes through ActionConsumer to buttonAction.
                bottomComponent.model.setOnClickHandler(ActionConsumer(3, buttonAction))
                // The button is added after the text, 10dp below it.
                addChild(bottomComponent)
            }.also { addBodyComponent(it) }

    /**
     * Secondary card with one line of text per string resource
     */
    fun addSecondaryBox(largeFont: Boolean, @StringRes vararg stringIds: Int): ContainerComponent = addSecondaryBox(largeFont, *stringIds.map { resolveString(it) }.toTypedArray())
    /**
     * Secondary card with one line per given text
     */
    fun addSecondaryBox(largeFont: Boolean, vararg text: String): ContainerComponent =
        ContainerComponent(ContainerModel().setSecondaryColor()).setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.pixel_15dp).withDefaultHorizontalMargins().apply {
                // One line is added per string; an empty vararg still adds an empty secondary
                // card.
                text.forEach {
                    // Lines use the grey-4 variants, with largeFont choosing between the style-3
                    // and style-4 pairs.
                    addChild(TextComponent.create(it,
                        if (largeFont) TextStyle.TEXT_STYLE_3_GREY_4_REGULAR else TextStyle.TEXT_STYLE_4_GREY_4_REGULAR,
                        null,
                        if (largeFont) TextStyle.TEXT_STYLE_3_REGULAR else TextStyle.TEXT_STYLE_4_REGULAR,
                        MNColor.textSecondaryColor))
                }
            }.also { addBodyComponent(it) }
//endregion

//region TEXT
    /**
     * @param onLinkClicked Ability to override the link in case it needs an overridable
     * functionality.
     */
    fun addTextWithLinkHandler(@StringRes htmlStringId: Int, onLinkClicked: MNBiConsumer<TextComponent, LinkInfo>): TextComponent = addTextWithLinkHandler(resolveString(htmlStringId), onLinkClicked)
    /**
     * @param onLinkClicked Ability to override the link in case it needs an overridable
     * functionality.
     */
    fun addTextWithLinkHandler(htmlText: String, onLinkClicked: MNBiConsumer<TextComponent, LinkInfo>): TextComponent = addHtmlText(htmlText, TextStyle.TEXT_STYLE_3_GREY_4_REGULAR, null, TextStyle.TEXT_STYLE_3_REGULAR, MNColor.textTertiaryColor, ForwardingBiConsumer(0, onLinkClicked)).also { it.model.setLinkColor(Network.current().theme.linkColor) }
    // Every addText path goes through addHtmlText, so a resolved string is parsed as HTML, not
    // shown as plain text.
    fun addText(@StringRes stringId: Int): TextComponent = addText(resolveString(stringId))
    // Body text in the tertiary semantic colour, with no link listener.
    fun addText(htmlText: String): TextComponent = addHtmlText(htmlText, TextStyle.TEXT_STYLE_3_GREY_4_REGULAR, null, TextStyle.TEXT_STYLE_3_REGULAR, MNColor.textTertiaryColor, null)
    // Resolves the string resource and delegates to the HTML overload.
    fun addWarningText(@StringRes stringId: Int): TextComponent = addWarningText(resolveString(stringId))
    // Warning text uses the colour-17 style with textWarningColor as the semantic colour.
    fun addWarningText(htmlText: String): TextComponent = addHtmlText(htmlText, TextStyle.TEXT_STYLE_3_COLOR_17_REGULAR, null, TextStyle.TEXT_STYLE_3_REGULAR, MNColor.textWarningColor, null)
    // Resolves the string resource and delegates to the HTML overload.
    fun addHeaderText(@StringRes stringId: Int): TextComponent = addHeaderText(resolveString(stringId))
    // The header is the only text helper here that passes an explicit first colour (grey_1); the
    // others pass null.
    fun addHeaderText(htmlText: String): TextComponent = addHtmlText(htmlText, TextStyle.TEXT_STYLE_HEADER_3, MNColor.grey_1, TextStyle.TEXT_STYLE_HEADER_3, MNColor.textPrimaryColor, null)
    // Resolves the string resource and delegates to the HTML overload.
    fun addBoldText(@StringRes stringId: Int): TextComponent = addBoldText(resolveString(stringId))
    // Bold body text in the same tertiary semantic colour as addText.
    fun addBoldText(htmlText: String): TextComponent = addHtmlText(htmlText, TextStyle.TEXT_STYLE_3_GREY_4_BOLD, null, TextStyle.TEXT_STYLE_3_BOLD, MNColor.textTertiaryColor, null)
//endregion

    /**
     * Labeled text heading
     */
    fun addLabeledText(@StringRes labelStringId: Int, text: String): SettingsLabelComponent = addLabeledText(resolveString(labelStringId), text)
    // The MNString is resolved with get(this) at call time, so the added label holds fixed text.
    fun addLabeledText(@StringRes labelStringId: Int, text: MNString): SettingsLabelComponent = addLabeledText(resolveString(labelStringId), text.get(this))
    // Resolves both string resources before delegating.
    fun addLabeledText(@StringRes labelStringId: Int, @StringRes textStringId: Int): SettingsLabelComponent = addLabeledText(resolveString(labelStringId), resolveString(textStringId))
    // Resolves the MNString label and delegates to the String pair.
    fun addLabeledText(labelString: MNString, text: String): SettingsLabelComponent = addLabeledText(labelString.get(this), text)
    // Resolves both MNStrings with this fragment and delegates to the String pair.
    fun addLabeledText(labelString: MNString, text: MNString): SettingsLabelComponent = addLabeledText(labelString.get(this), text.get(this))
    // The label argument goes to the model's setTitle and the text argument to its setLabel. This
    // overload has no chevron and no click handler, unlike addLabeledButton.
    fun addLabeledText(label: String, text: String): SettingsLabelComponent =
        SettingsLabelComponent(
            SettingsLabelModel()
                .setLabel(text)
                .setTitle(label)
        ).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.pixel_24dp).also { addBodyComponent(it) }

    // The MNStrings are passed to the model unresolved. The style is set before the usual margins
    // and the 24dp top margin.
    fun addLabeledText(label: MNString, text: MNString, style: SettingsLabelComponent.Style): SettingsLabelComponent = SettingsLabelComponent(SettingsLabelModel().setLabel(text).setTitle(label)).setStyle(style).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.pixel_24dp).also { addBodyComponent(it) }
    // Wraps both Strings with MNString.fromString so that the styled overload can be used.
    fun addLabeledText(label: String, text: String, style: SettingsLabelComponent.Style): SettingsLabelComponent = addLabeledText(MNString.fromString(label), MNString.fromString(text), style)

    /**
     * Double line of text used for describing sections. It's super simple.
     * @param withDivider defines if there should be a divider "containing" the text. So text on top, divider on bottom
     */
    fun addSection(@StringRes titleId: Int, @StringRes descriptionId: Int, withDivider: Boolean = true) = addSection(resolveString(titleId), resolveString(descriptionId), withDivider)
    // Adds a header line, then a description, then a divider if requested. That makes three body
    // entries, or two when withDivider is false.
    fun addSection(title: String, description: String, withDivider: Boolean = true) {
        // addHeaderText parses the title as HTML.
        addHeaderText(title)
        // The 20dp bottom margin sets the description apart from the divider or from whatever
        // comes next.
        addText(description).withBottomMarginRes(R.dimen.pixel_20dp)

        // When withDivider is set, the full-width 1dp divider from addDivider follows the text.
        if (withDivider) addDivider()
    }


    /**
     * Single line section title followed by a divider
     */
    fun addSection(@StringRes stringId: Int) = addSection(resolveString(stringId))
    // Adds a caps title with a 40dp top margin and a 10dp bottom margin, then a 1dp divider across
    // the full width.
    fun addSection(title: String) {
        // Both components go into a single addBodyComponent call, in this order. Only the text
        // gets horizontal margins, so the divider runs edge to edge.
        addBodyComponent(
            TextComponent(
                TextModel()
                    .setText(title)
                    .setStyle(
                        TextStyle.TEXT_STYLE_4_GREY_1_BOLD_CAPS,
                        semanticStyle = TextStyle.TEXT_STYLE_4_BOLD_CAPS,
                        semanticTextColor = MNColor.textPrimaryColor)
            )
                .withTopMarginRes(R.dimen.pixel_40dp)
                .withBottomMarginRes(R.dimen.pixel_10dp)
                .withDefaultHorizontalMargins(),
            DividerComponent(DividerModel()
                .setHeight(R.dimen.pixel_1dp)
                .setWidth(MNDimen.MATCH_PARENT)
                .showLine(ifDarkLight(MNColor.grey_6, MNColor.borderColor))
            )
        )
    }

    /**
     * A root level bulleted list
     */
    fun addBullets(vararg items: String) {
        // Strings that are empty or only whitespace are skipped, so they leave no empty bullet
        // behind.
        items.forEach {
            // addWarningBullets differs only in the second argument: it passes 4 where this passes
            // 1.
            if (!it.isBlank()) addBodyComponent(BulletTextComponent.createTextBullet(it, 1).withDefaultHorizontalMargins())
        }
    }

    /**
     * A root level bulleted list with warning color bullets
     */
    fun addWarningBullets(vararg items: String) {
        // Blank items are skipped here as well.
        items.forEach {
            // This is the same as addBullets except for the value 4.
            if (!it.isBlank()) addBodyComponent(BulletTextComponent.createTextBullet(it, 4).withDefaultHorizontalMargins())
        }
    }

    /**
     * Add a warning button that provides a strong warning and a uniform format.
     * @param onClick Callback when button is clicked
     */
    fun addWarningButton(text: String, onClick: MNConsumer<ButtonModel> = ProfileActionConsumer(18)): ButtonComponent =
        ButtonComponent(ButtonModel().apply {
            // This uses the newer ButtonComponent and ButtonModel, not LegacyButtonComponent.
            this.buttonText = MNString.fromString(text)
            // ifDarkLight chooses between the outline and the filled warning style depending on
            // the theme.
            this.componentStyle = ifDarkLight(WarningOutlineButtonStyle(), WarningButtonStyle())
            // The caller's handler is wrapped in ForwardingDispatchingConsumer after a cast to
            // MNConsumer<Any?>. Unlike the legacy buttons, this one gets a 10dp bottom margin and
            // no top margin.
            this.setOnClickHandler(ForwardingDispatchingConsumer(8, onClick as MNConsumer<Any?>))
        }).withDefaultHorizontalMargins().withBottomMarginRes(R.dimen.pixel_10dp).also { addBodyComponent(it) }

    /**
     * Add a label, description and switch which integrate together to form a unified component
     * @param onToggled Callback when switch is toggled
     */
    fun addLabeledSwitch(title: String, description: String, toggled: Boolean, onToggled: MNBiConsumer<SettingsSwitchModel, Boolean>): SettingsSwitchComponent = SettingsSwitchComponent(
        SettingsSwitchModel()
            .setTitle(title)
            .setDescription(description)
            .setToggled(toggled)
            .setOnClickHandler(ToggleValueCallback(5, onToggled))
    ).also { addBodyComponent(it) }


    /**
     * Add a collapsable and editable entry component with a label, hint and input text
     * @param onSave Callback when text is saved
     */
    fun addEditDropdown(@StringRes titleId: Int, @StringRes hintId: Int, initialText: String, onSave: MNBiConsumer<String, MNConsumer<Boolean>>): SettingsEditComponent = addEditDropdown(resolveString(titleId), resolveString(hintId), initialText, onSave)
    // The types show that onSave receives the edited text plus a consumer that takes a Boolean
    // result. Unlike most helpers here, no margins are applied.
    fun addEditDropdown(title: String, hint: String, initialText: String, onSave: MNBiConsumer<String, MNConsumer<Boolean>>): SettingsEditComponent = SettingsEditComponent(
        SettingsEditModel().apply {
            // The title and hint strings are wrapped as MNString.
            this.setTitle(MNString.fromString(title))
            // This sets the hint shown in the editor.
            this.setEditorHint(MNString.fromString(hint))
            // initialText is the text the editor starts with.
            this.setInputText(initialText)
            // SwitchConsumer gets the model itself together with onSave, so the save path can
            // reach the model it belongs to.
            this.setOnEditSave(SwitchConsumer(this, onSave, 17))
        }
    ).also { addBodyComponent(it) }

    /**
     * Adds HTML text to the body with the given styles and an optional link click handler
     */
    private fun addHtmlText(htmlText: String, style: TextStyle, color: MNColor?, style2: TextStyle, color2: MNColor, onLinkClicked: ForwardingBiConsumer?): TextComponent
    {
        // Clearing the click handler leaves the text untappable. Links are handled only through
        // the link listener set below, which is null except on the addTextWithLinkHandler path.
        val model = TextModel().setTextAsHtml(htmlText).setOnClickHandler(null)
        // style and color are the display pair; style2 and color2 are the semantic pair.
        model.setStyle(style, color, style2, color2)
        // The component gets default horizontal margins but no vertical ones; callers such as
        // addSection add those.
        return TextComponent(model)
            .withDefaultHorizontalMargins()
            .setOnLinkClickedListener(onLinkClicked)
            .also { addBodyComponent(it) }
    }

    // Each component setup rebuilds the base layout through reset. A subclass that overrides this
    // needs reset to run, for example through super, before its add calls.
    override fun onSetupComponents()
    {
        // Anything added to the body before this call is removed.
        reset()
    }

    // The order matters. The title is attached and wired first, then the body is cleared, and
    // bodyContainer is added back as the first entry so the price summary stays above every later
    // component.
    fun reset()
    {
        // This first access creates the lazy title. The next line looks up the centre item with id
        // ID:Title; if it is missing or is not a TextGutterModel, the safe cast gives null and no
        // tap handler is installed.
        titleComponent.attachToFragment(this)
        (titleComponent.model.getCenterItem("ID:Title") as? TextGutterModel)?.setOnClickHandler { onTitleTextClicked() }

        // The background is a resource colour chosen with ifDarkLight, matching the choice used
        // for bodyContainer.
        setBackgroundColorRes(ifDarkLight(R.color.white, R.color.surface))
        // Clearing before adding prevents bodyContainer from being added twice on repeated resets.
        clearBodyComponents()
        // bodyContainer goes in first, so it sits at the top of the body.
        addBodyComponent(bodyContainer)
        // The container stays hidden until setPriceSummary fills it and calls show.
        bodyContainer.model.gone()
    }
//endregion

    fun setTitle(title: String)
    {
        // markDirty follows the change so that the title bar redraws with the new text.
        titleComponent.model.setTitle(title).markDirty()
    }
    // Resolves the string resource and delegates.
    fun setTitle(@StringRes stringId: Int) = setTitle(resolveString(stringId))

    // Resolves the string resource and delegates.
    fun setTitleRightButton(@StringRes stringId: Int, onClick: MNConsumer<ButtonGutterModel> = ProfileActionConsumer(16)) = setTitleRightButton(resolveString(stringId), onClick)
    // Sets the title bar's primary right button text and its click handler.
    fun setTitleRightButton(text: String, onClick: MNConsumer<ButtonGutterModel> = ProfileActionConsumer(19))
    {
        // markDirty is needed here too, or the new button is not rendered.
        titleComponent.model.setPrimaryRightButton(text, onClick).markDirty()
    }

    // Only external bundles get a leading avatar, taken from the current network. The bundle's
    // avatar URLs are copied into a new ArrayList, and isSubscribed is always true on this path.
    fun setPriceSummary(bundle: PurchasedBundleData)
    {
        // A non-external bundle gets null here, so no leading avatar is set.
        val avatarUrl = if (bundle.isExternalBundle) Network.current().lightAvatarUrl else null
        // The arguments follow the private overload's order: leading avatar, avatar list, plan,
        // price text, then the four flags.
        setPriceSummary(
            avatarUrl,
            ArrayList(bundle.avatarUrls),
            bundle.pendingPlanIfAvailable,
            bundle.getPriceSummaryText().get(this),
            bundle.isNonpaid,
            bundle.isSubscription,
            bundle.isApplePayment,
            true
        )
    }

    // The subscription overload passes no avatars and a non-null plan. It sets nonpaid to false,
    // subscription to true and subscribed to false.
    fun setPriceSummary(subscription: SubscriptionData)
    {
        // Since isSubscribed is false, an isApplePayment subscription reaches the
        // apple_plan_next_charge text.
        setPriceSummary(
            null,
            ArrayList(),
            subscription.pendingPlanIfAvailable,
            subscription.getPriceSummaryText(false).get(this),
            false,
            true,
            subscription.isApplePayment,
            false
        )
    }

    // Rebuilds the price summary in bodyContainer: an avatar row, then either a plan-type message
    // or a price, then the summary text. The container is shown at the end.
    private fun setPriceSummary(
        avatarUrl: String?,
        avatars: ArrayList<String>,
        data: PlanData,
        priceText: String,
        isNonpaid: Boolean,
        isSubscription: Boolean,
        isApplePayment: Boolean,
        isSubscribed: Boolean
    )
    {
        // Inside apply the receiver is bodyContainer, so addChild and model refer to the
        // container.
        bodyContainer.apply {
            // The old children are removed on every call, so calling this again replaces the
            // summary instead of adding a second one.
            clearChildren()
            // The avatar row is always the first child. Its bottom margin is 0dp for nonpaid
            // bundles, because nothing follows it then, and 16dp otherwise.
            addChild(
                StackedAvatarComponent(StackedAvatarModel.createAllWithWhiteBorders(avatars)
                    .setLayout(StackedAvatarView.Layout.HORIZONTAL)
                    .setSpacing(StackedAvatarView.Spacing.MEDIUM)
                    .setSize(StackedAvatarView.Size.MEDIUM)
                    .setMaxItemCount(MAX_PRICE_AVATARS))
                    .withBottomMarginRes(if (isNonpaid) R.dimen.pixel_0dp else R.dimen.pixel_16dp).apply {
                        // The leading avatar is set only when avatarUrl is non-null, which in
                        // practice means the external-bundle case of the bundle overload.
                        if (avatarUrl.isNotNull) (model as StackedAvatarModel).setLeadingAvatar(avatarUrl!!)
                    })
            // Nonpaid bundles only show the avatars
            if (isNonpaid) {
                // A nonpaid summary ends here and is shown with only the avatar row; the price
                // component and the price text are never added.
                model.show()
                // The return leaves setPriceSummary itself, not only the apply block.
                return
            }
            // For isApplePayment, a fixed message replaces the PriceComponent; the priceText line
            // below is still added.
            if (isApplePayment) {
                // The call is qualified with this@BaseSettingsFragment so that the fragment's
                // resolveString runs while the receiver is the container.
                val appleText = this@BaseSettingsFragment.resolveString(
                    if (isSubscription) {
                        // Worked cases: a bundle subscription gives apple_plan_subscribed because
                        // isSubscribed is true, the subscription overload gives
                        // apple_plan_next_charge, and a non-subscription bundle gives
                        // apple_plan_purchased.
                        if (isSubscribed) R.string.apple_plan_subscribed else R.string.apple_plan_next_charge
                    } else R.string.apple_plan_purchased
                )
                // The message uses medium style 3 with the primary semantic colour.
                addChild(
                    TextComponent(
                        TextModel().apply {
                            // The text has already been resolved above, so the plain setText is
                            // used.
                            setText(appleText)
                            // The display style and its semantic pair are set together, as in
                            // addSection.
                            setStyle(
                                TextStyle.TEXT_STYLE_3_GREY_1_MEDIUM,
                                semanticStyle = TextStyle.TEXT_STYLE_3_MEDIUM,
                                semanticTextColor = MNColor.textPrimaryColor
                            )
                        }
                    )
                )
            } else {
                // Otherwise the price comes from the plan data, which is the pending plan when one
                // is available, and gets a 16dp gap below.
                addChild(
                    PriceComponent(PriceModel.createFromPlan(data))
                        .setStyle(PriceComponent.Style.DEFAULT)
                        .withBottomMarginRes(R.dimen.pixel_16dp)
                )
            }
            // Every paid case ends with the priceText line. show() is then called on the model of
            // what addChild returns.
            addChild(
                TextComponent(
                    TextModel().setText(priceText).setStyle(
                        TextStyle.TEXT_STYLE_3_GREY_3_REGULAR,
                        semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                        semanticTextColor = MNColor.textPrimaryColor
                    )
                )
            ).model.show()
        }
    }

//region ADD CHECKBOXGROUP
    fun addRadioBox(@StringRes titleResourceId: Int, toggledId: String, items: List<RadioGroupItem>, onToggle: MNBiConsumer<CheckBoxComponent, String>): ContainerComponent
    {
        // One radio-style CheckBoxComponent is built per item. Each is checked exactly when its id
        // equals toggledId, so no box is checked when nothing matches, and several are checked if
        // ids repeat.
        val group = items.map {
            // The title and description are resolved now, and the item id is stored as the data
            // tag.
            CheckBoxComponent(
                CheckBoxModel()
                    .setText(it.title.get(this@BaseSettingsFragment))
                    .setDescription(it.description.get(this@BaseSettingsFragment))
                    .setDataTag(it.id)
                    .toggleChecked(it.id == toggledId)
                    .setStyle(CheckBoxModel.STYLE_RADIO)
                    .setColorStyle(CheckBoxModel.ColorStyle.SUCCESS)
                    .setTextColorStyle(ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
                    .setTextStyleDisabled(false)
            ).apply { withBottomMarginRes(R.dimen.pixel_32dp) }
        }.let {
            // CheckboxGroup takes the whole list, and its toggle handler wraps onToggle in
            // ToggleValueCallback.
            CheckboxGroup(it).setToggleHandler(ToggleValueCallback(4, onToggle) as MNConsumer<CheckboxGroup>)
        }
        // The returned value is the secondary card container, not the group. The group is only
        // reachable through the handler it holds.
        return ContainerComponent(ContainerModel().setSecondaryColor()).setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(R.dimen.pixel_15dp).withDefaultHorizontalMargins()
            .apply {
                // The title is a bold style-3 line with a 25dp gap before the first option.
                addChild(TextComponent.create(titleResourceId, TextStyle.TEXT_STYLE_3_GREY_1_BOLD, null, TextStyle.TEXT_STYLE_3_BOLD, MNColor.textPrimaryColor).withBottomMarginRes(R.dimen.pixel_25dp))
                // The options are added in the order the group's getAllCheckboxes returns them.
                group.getAllCheckboxes().forEach {
                    // Each option keeps the 32dp bottom margin given when it was built.
                    addChild(it)
                }
            }.also { addBodyComponent(it) }
    }
//endregion

//region ADD OTHER
    /**
     * Normal divider
     */
    fun addDivider(): DividerComponent = DividerComponent(DividerModel()
            .setHeight(R.dimen.pixel_1dp)
            .setWidth(MNDimen.MATCH_PARENT)
            .showLine(ifDarkLight(MNColor.grey_6, MNColor.borderColor))
        ).also { addBodyComponent(it) }
    // Adds a preset 40dp blank divider.
    fun addSpacer() {
        // This is an empty spacer with no line.
        addBodyComponent(DividerComponent.spaceDivider40dp())
    }
    // Adds a 16dp blank divider.
    fun addSmallSpacer() {
        // The spacer height comes from the pixel_16dp resource.
        addBodyComponent(DividerComponent.spaceDivider(R.dimen.pixel_16dp))
    }

    // @JvmOverloads generates Java overloads so Java callers can use the 64dp defaults. Unlike
    // addDivider, this divider sets no width.
    @JvmOverloads
    fun addSpacedDivider(@DimenRes topMarginRes: Int = R.dimen.pixel_64dp, @DimenRes bottomMarginRes: Int = R.dimen.pixel_64dp): DividerComponent =
        (DividerComponent(
            DividerModel().setHeight(R.dimen.pixel_1dp)
                .showLine(ifDarkLight(MNColor.grey_6, MNColor.borderColor))
        )).withTopMarginRes(topMarginRes).withBottomMarginRes(bottomMarginRes).also { addBodyComponent(it) }

    /**
     * Custom switch box card
     */
    fun addSwitchBox(@DrawableRes icon: Int, @StringRes titleResourceId: Int, @StringRes descriptionResourceId: Int, toggled: Boolean, onToggled: MNBiConsumer<SettingsSwitchCardModel, Boolean>): SettingsSwitchCardComponent =
        SettingsSwitchCardComponent(
            SettingsSwitchCardModel()
                .setIcon(icon)
                .setTitle(titleResourceId)
                .setDescription(descriptionResourceId)
                .setToggled(toggled)
                .setOnClickHandler(ToggleValueCallback(6, onToggled))
        )
            .withDefaultHorizontalMargins()
            .withBottomMarginRes(R.dimen.pixel_8dp)
            .also { addBodyComponent(it) }

//endregion

    fun addPastDueSubscriptionWarningBoxIfNecessary(fragment: MBFragment, bundle: PurchasedBundleData = PurchasedBundleData()): ContainerComponent?
    {
        // When no bundle is given, the default argument creates a fresh PurchasedBundleData.
        val subscription = bundle.subscription
        // && binds tighter than ||, so the check passes when the user has a past-due subscription
        // and this subscription is empty, or when the subscription itself is past due. Otherwise
        // nothing is added and null is returned.
        if (User.current().hasPastDueSubscription() && subscription.isEmpty || subscription.isPastDue) {
            // The text comes from the user level when the subscription is null or empty, and
            // otherwise from the subscription with the bundle name. Either way it is resolved with
            // this fragment.
            val text = when (subscription.isNullOrEmpty())
            {
                // The fragment argument is passed here, but every component is added to this
                // screen's body.
                true  -> User.current().getPastDueBillingInfoText(fragment)
                else  -> subscription.getPastDueBillingInfoText(bundle.name, viewContext)
            }.get(this)
            // Payment authorization takes priority; otherwise the box points to the billing
            // update.
            return when {
                // With authorization needed, the fragment type decides the box. A purchases screen
                // gets the message alone, a plan screen gets an authorize button, and any other
                // screen gets two lines leading to purchases.
                User.current().needsPaymentAuthorization() -> when (fragment)
                {
                    is SettingsPurchasesFragment -> addWarningBox(
                        true,
                        text
                    )
                    is SettingsPlanFragment      -> addWarningBoxWithButton(
                        text,
                        ActionWithTitle(R.string.authorize, SwitchAction(fragment, bundle, 20, subscription))
                    )
                    else                         -> {
                        // One navigation action is shared, so tapping either the message or the
                        // arrow line does the same thing.
                        val purchasesAction = ProfileNavigationAction(13)
                        // This is the ActionWithTitle overload, so both lines are tappable.
                        addWarningBox(
                            true,
                            ActionWithTitle(MNString.fromString(text), purchasesAction),
                            ActionWithTitle(
                                R.string.go_to_purchases_bold_arrow_template,
                                purchasesAction
                            )
                        )
                    }
                }
                else -> {
                    // The billing update likewise shares one action between the message and the
                    // arrow line.
                    val updateBillingAction = ProfileNavigationAction(14)
                    // As in the purchases case, both lines carry the same action.
                    addWarningBox(
                        true,
                        ActionWithTitle(MNString.fromString(text), updateBillingAction),
                        ActionWithTitle(
                            R.string.update_billing_info_arrow_template,
                            updateBillingAction
                        )
                    )
                }
            }
        }
        // Null means no warning box was added.
        return null
    }
}
