/*
 * Shows one piece of text from a TextModel in a single text view, together with a spinner and an
 * optional coachmark, and styles that view from a large table of named text styles. The create
 * overloads turn a string resource or a String into an MNString and hand off to the two MNString
 * overloads, which build a fresh TextModel and fill in alignment, text, style and an optional
 * click handler. At display time onInitializeLayout wires the click and link listeners,
 * onRenderLayout resets the view and applies the model's style, and onPopulateView pushes the
 * text, line limit, autosizing, spinner settings and coachmark. The component's own alignment
 * field is shared state: the setters write it and resolveGravity reads it while a style is
 * rendered. linkClickHandler is read only when a link is actually clicked.
 */
package com.syrino.android.ui.components

import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.databinding.ComponentBodyTextBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.enableAutosizing
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent
import com.syrino.android.ui.utils.ViewHelper
import timber.log.Timber
import com.syrino.android.data.constants.HorizontalAlignmentStyle

/**
 * A component that pairs with a TextModel and can be aligned horizontally; both setters and the
 * factories return the component itself so calls can be chained.
 */
class TextComponent(model: TextModel)
    : BaseComponent<TextComponent, TextModel>(model),
    HorizontalAlignableComponent<TextComponent>
{
    /**
     * Owns the view binding for component_body_text; every binding access in this class reads
     * through this delegate, so bodyTextview, spinner and coachmark must exist in that layout.
     */
    private val bodyDelegate = AutoComponentViewBinding(this, ComponentBodyTextBinding::bind)
    private val binding: ComponentBodyTextBinding by bodyDelegate

    /**
     * Kept on the component, not the model, and starts as LEFT. It only reaches the screen through
     * resolveGravity inside onRenderLayout, so changing it after a render shows no effect until
     * the layout is rendered again.
     */
    private var alignment = HorizontalAlignmentStyle.LEFT

    /** The alignment code under the name callers assign it by; Gravity.CENTER_HORIZONTAL is 1. */
    var horizontalAlignment: Int
        get() = alignment
        /**
         * The JVM name is changed so this setter does not clash with setHorizontalAlignment(Int),
         * which takes the same parameter; unlike that method it returns nothing, so it cannot be
         * chained.
         */
        @JvmName("assignHorizontalAlignment") set(value) {
            alignment = value
        }

    /**
     * Null means link clicks are dropped, because the listener set in onInitializeLayout calls it
     * with a safe call; the in-projections accept handlers written for supertypes of TextComponent
     * or LinkInfo.
     */
    var linkClickHandler: MNBiConsumer<in TextComponent, in LinkInfo>? = null
        /**
         * Only setOnLinkClickedListener can replace it.
         */
        private set

    /**
     * The layout inflated for this component; the binding delegate above binds to the views it
     * defines.
     */
    override fun getLayoutResource(): Int = R.layout.component_body_text

    companion object
    {
        // Wraps the resource id with MNString.fromStringRes and passes everything on to the
        // MNString overload without semantic values, so all of the real setup happens in one
        // place.
        @JvmOverloads
        @JvmStatic
        fun create(@StringRes stringId: Int,
                   style: TextStyle,
                   overrideTextColor: MNColor? = null,
                   alignment: Int = HorizontalAlignmentStyle.LEFT,
                   clickHandler: MNConsumer<TextModel>? = null) = create(
            MNString.fromStringRes(stringId),
            style,
            overrideTextColor,
            alignment,
            clickHandler)

        // Because semanticStyle comes after the defaulted overrideTextColor, Kotlin callers who
        // leave out the override colour must pass semanticStyle and every later argument by name.
        @JvmOverloads
        @JvmStatic
        fun create(@StringRes stringId: Int,
                   style: TextStyle,
                   overrideTextColor: MNColor? = null,
                   semanticStyle: TextStyle,
                   semanticTextColor: MNColor,
                   alignment: Int = HorizontalAlignmentStyle.LEFT,
                   clickHandler: MNConsumer<TextModel>? = null) = create(
            MNString.fromStringRes(stringId),
            style,
            overrideTextColor,
            semanticStyle,
            semanticTextColor,
            alignment,
            clickHandler)

        // Same as the resource overload, but the String is wrapped with MNString.fromString before
        // being handed on.
        @JvmOverloads
        @JvmStatic
        fun create(text: String,
                   style: TextStyle,
                   overrideTextColor: MNColor? = null,
                   alignment: Int = HorizontalAlignmentStyle.LEFT,
                   clickHandler: MNConsumer<TextModel>? = null) = create(
            MNString.fromString(text),
            style,
            overrideTextColor,
            alignment,
            clickHandler)

        // String counterpart of the semantic resource overload; it only wraps the text and
        // forwards it.
        @JvmOverloads
        @JvmStatic
        fun create(text: String,
                   style: TextStyle,
                   overrideTextColor: MNColor? = null,
                   semanticStyle: TextStyle,
                   semanticTextColor: MNColor,
                   alignment: Int = HorizontalAlignmentStyle.LEFT,
                   clickHandler: MNConsumer<TextModel>? = null) = create(
            MNString.fromString(text),
            style,
            overrideTextColor,
            semanticStyle,
            semanticTextColor,
            alignment,
            clickHandler)

        // Every create overload without semantic values ends here. It builds the component around
        // a new, empty TextModel and fills it in before any view exists, so rendering later reads
        // only what was set here.
        @JvmOverloads
        @JvmStatic
        fun create(text: MNString,
                   style: TextStyle,
                   overrideTextColor: MNColor? = null,
                   alignment: Int = HorizontalAlignmentStyle.LEFT,
                   clickHandler: MNConsumer<TextModel>? = null): TextComponent
        {
            // Alignment is stored on the component, while text, style and click handler go to the
            // model; with the default this gives LEFT, which resolveGravity later turns into
            // Gravity.LEFT.
            val component = TextComponent(TextModel())
            component.setHorizontalAlignment(alignment)
            // Text from every create overload, including plain Strings and string resources, goes
            // through the model's HTML setter.
            component.model.setTextAsHtml(text)

            // A null overrideTextColor leaves the style's own colour in effect; a non-null one is
            // applied last in onRenderLayout and replaces the style's colour.
            component.model.setStyle(style, overrideTextColor)

            // The handler is only registered when one is given, so passing null leaves the model's
            // click handling untouched.
            if (clickHandler != null) {
                component.model.setOnClickHandler(clickHandler)
            }

            return component
        }

        // Every semantic create overload ends here; it matches the overload above except that
        // setStyle also receives the semantic style and colour.
        @JvmOverloads
        @JvmStatic
        fun create(text: MNString,
                   style: TextStyle,
                   overrideTextColor: MNColor? = null,
                   semanticStyle: TextStyle,
                   semanticTextColor: MNColor,
                   alignment: Int = HorizontalAlignmentStyle.LEFT,
                   clickHandler: MNConsumer<TextModel>? = null): TextComponent
        {
            val component = TextComponent(TextModel())
            component.setHorizontalAlignment(alignment)
            component.model.setTextAsHtml(text)

            // Of the values set here, onRenderLayout reads only model.style and
            // model.overrideTextColor; the semantic pair is not read anywhere in this class.
            component.model.setStyle(
                style,
                overrideTextColor,
                semanticStyle,
                semanticTextColor)

            if (clickHandler != null) {
                component.model.setOnClickHandler(clickHandler)
            }

            return component
        }

    }

    // region Life Cycle
    override fun onInitializeLayout(view: View)
    {
        // Listeners are attached here rather than in onPopulateView, which only pushes data into
        // the views.
        attachViewClickListener(binding.bodyTextview)

        // The lambda looks up linkClickHandler each time a link is clicked, so a handler set after
        // this point still takes effect. The listener's first argument is ignored and this
        // component is passed in its place.
        binding.bodyTextview.setOnLinkClickedListener { _, linkInfo -> linkClickHandler?.accept(this, linkInfo) }
    }

    override fun onPopulateView()
    {
        // With no text, the text view's content, line limit and autosizing are not touched at all,
        // so it keeps whatever an earlier populate left there.
        if (model.hasText())
        {
            // Resolves the MNString to a String, with this component as the source it resolves
            // against.
            val text = model.text.get(this)
            if (model.isHtmlText())
            {
                // The link theme and the useThemeForLinks flag are set before the HTML text is
                // applied; the model's explicit link colour, if there is one, is set after the
                // text.
                binding.bodyTextview.setThemeForLinks(themeContext)
                binding.bodyTextview.useThemeForLinks(model.useThemeForLinks)
                binding.bodyTextview.setTextAsHtml(text, model.isHtmlLinkClickEnabled())
                // A null linkColor skips this step; otherwise the colour is resolved against
                // viewContext, not the component.
                model.linkColor?.let { binding.bodyTextview.setLinkTextColor(it.get(viewContext)) }
            }
            else
            {
                // Plain text skips all link theming, and link click handling is not configured on
                // this path.
                binding.bodyTextview.setText(text)
            }

            // Only an explicit limit from the model is applied. Otherwise the value that
            // onRenderLayout set stays in place: Int.MAX_VALUE for most styles, or 1 for the
            // single-line styles.
            if (model.hasMaxLines())
            {
                binding.bodyTextview.setMaxLines(model.maxLines)
            }

            // Called on every populate with the model's flag, so autosizing is switched both on
            // and off here.
            binding.bodyTextview.enableAutosizing(model.isAutosizeEnabled())
        }

        // Spinner size and colour are applied whether or not there is text; whether the spinner is
        // shown is decided only in onShowSpinner.
        binding.spinner.setSize(model.spinnerSize)
        binding.spinner.setColor(model.spinnerColor)

        //region Coachmark setup
        ViewHelper.toggleViews(model.hasCoachMark(), binding.coachmark)

        // Places the coachmark just past the measured width of the text, so it sits after the
        // text's end.
        if (model.hasCoachMark())
        {
            // Filled in by getTextBounds below; only its width is used.
            val textViewSize = Rect()

            // With no text the measured width is 0, so the coachmark offset becomes just the text
            // view's left position.
            val text = when (model.hasText())
            {
                true -> model.text.get(this)
                false -> String.empty()
            }

            // Measures the resolved string as one run using the view's current paint, so the size
            // and typeface set by onRenderLayout affect the result. It does not follow line
            // wrapping.
            binding.bodyTextview.paint.getTextBounds(text, 0, text.length, textViewSize)

            // Only the first margin slot gets a value. For example, a text width of 120 px with
            // the text view at left 16 px gives 136 px.
            ViewHelper.alterMargins(
                binding.coachmark,
                textViewSize.width() + binding.bodyTextview.left,
                null,
                null,
                null)


            // The isStarted check means later populates do not restart a coachmark that is already
            // running.
            if (!binding.coachmark.isStarted)
            {
                binding.coachmark.start()
            }
        }
        //endregion
    }

    /**
     * Rebuilds the text view's look from model.style. A few properties are reset first so that a
     * component re-rendered with a different style does not carry over settings from the old one.
     */
    override fun onRenderLayout()
    {
        // All caps, the line limit and the root background are the only properties reset here.
        // Gravity, margins, padding, ellipsize, line spacing and single-line mode are not, so a
        // style that does not set them keeps earlier values.
        binding.bodyTextview.setAllCaps(false)
        binding.bodyTextview.setMaxLines(Int.MAX_VALUE)
        rootView.background = null

        // Each branch first sets the text appearance and then overrides single properties after
        // it, because setTextAppearance would replace any colour or size set before it. Styles not
        // listed fall into the empty else branch and keep only the reset above.
        when (model.style)
        {
            // The article title variants cut off overflow with an ellipsis at the end; this one
            // also sets the last two margin slots from dimension resources.
            TextStyle.ARTICLE_TITLE -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_Grey1_Bold)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END

                ViewHelper.alterMarginsRes(
                    binding.bodyTextview, null, null, R.dimen.pixel_40dp, R.dimen.pixel_15dp)
            }
            // Passes 0 in pixels directly for the last two margin slots, instead of resource ids.
            TextStyle.ARTICLE_TITLE_NO_MARGINS -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_Grey1_Bold)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END

                ViewHelper.alterMargins(binding.bodyTextview, null, null, 0, 0)
            }
            TextStyle.ARTICLE_TITLE_DETAIL_NO_MARGINS -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_Grey1_Bold)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END

                ViewHelper.alterMargins(binding.bodyTextview, null, null, 0, 0)
            }
            // Colours the text with the link colour of Network.current()'s theme, looked up at
            // render time. The early return also skips anything that follows the when block.
            TextStyle.SUBTEXT_NETWORK -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                binding.bodyTextview.setTextColor(Network.current().theme.linkColor)

                ViewHelper.alterMarginsRes(
                    binding.bodyTextview, null, null, null, R.dimen.pixel_10dp
                )
                // The override text color is not applied to this style
                return
            }
            // Uses themeContext's link colour instead. Unlike SUBTEXT_NETWORK it falls through, so
            // a model override colour still replaces it.
            TextStyle.SUBTEXT_SPACE -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                binding.bodyTextview.setTextColor(themeContext.linkColor)

                ViewHelper.alterMarginsRes(
                    binding.bodyTextview, null, null, null, R.dimen.pixel_10dp
                )
            }
            TextStyle.SUBTEXT_GREY_1 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Bold)

                ViewHelper.alterMarginsRes(
                    binding.bodyTextview, null, null, null, R.dimen.pixel_10dp
                )
            }
            TextStyle.SUBTEXT_GREY_5 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey5_Bold)

                ViewHelper.alterMarginsRes(
                    binding.bodyTextview, null, null, null, R.dimen.pixel_10dp
                )
            }
            // Footnote styles always centre horizontally, whatever alignment was set. The text
            // size set after the appearance replaces the appearance's own size.
            TextStyle.FOOTNOTE -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
                binding.bodyTextview.gravity = Gravity.CENTER_HORIZONTAL
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_15dp)
            }
            TextStyle.FOOTNOTE_DARK -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Alpha30_Regular)
                binding.bodyTextview.gravity = Gravity.CENTER_HORIZONTAL
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_15dp)
            }
            // Right-aligned, with padding in the second slot; the terms-of-use styles below mirror
            // this with left gravity and padding in the first slot.
            TextStyle.PRIVACY_POLICY -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
                binding.bodyTextview.gravity = Gravity.RIGHT
                ViewHelper.alterPaddingRes(binding.bodyTextview, null, R.dimen.pixel_10dp, null, null)
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_15dp)
            }
            TextStyle.PRIVACY_POLICY_DARK -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Alpha30_Regular)
                binding.bodyTextview.gravity = Gravity.RIGHT
                ViewHelper.alterPaddingRes(binding.bodyTextview, null, R.dimen.pixel_10dp, null, null)
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_15dp)
            }
            TextStyle.TERMS_OF_USE -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
                binding.bodyTextview.gravity = Gravity.LEFT
                ViewHelper.alterPaddingRes(binding.bodyTextview, R.dimen.pixel_10dp, null, null, null)
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_15dp)
            }
            TextStyle.TERMS_OF_USE_DARK -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Alpha30_Regular)
                binding.bodyTextview.gravity = Gravity.LEFT
                ViewHelper.alterPaddingRes(binding.bodyTextview, R.dimen.pixel_10dp, null, null, null)
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_15dp)
            }

            // Relies on the AllCaps text appearance for capitals; the explicit isAllCaps reset at
            // the top only clears the view-level flag.
            TextStyle.HINT_GREY_4 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey4_Bold_AllCaps)
                ViewHelper.alterMarginsRes(
                    binding.bodyTextview,
                    null,
                    null,
                    R.dimen.pixel_2dp,
                    R.dimen.pixel_0dp)
            }

            // The only branch that turns on view-level all caps; every other style starts from the
            // false set at the top.
            TextStyle.MENU_SECONDARY_TITLE -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_White_Alpha60_Bold)
                binding.bodyTextview.isAllCaps = true

                ViewHelper.alterMarginsRes(
                    binding.bodyTextview,
                    R.dimen.pixel_20dp,
                    null,
                    null,
                    R.dimen.pixel_10dp)
            }

            TextStyle.MENU_SECTION_HEADER -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey4_Regular)

                ViewHelper.alterMarginsRes(
                    binding.bodyTextview,
                    R.dimen.pixel_20dp,
                    null,
                    null,
                    R.dimen.pixel_5dp
                )
            }
            TextStyle.MENU_ITEM_PLACEHOLDER -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
                ViewHelper.alterMarginsRes(
                    binding.bodyTextview,
                    R.dimen.pixel_20dp,
                    null,
                    R.dimen.pixel_20dp,
                    R.dimen.pixel_20dp)
            }

            // The onboarding styles take their gravity from the component's alignment through
            // resolveGravity.
            TextStyle.ONBOARDING_USER_NAME -> {
                binding.bodyTextview.setTextAppearance(R.style.OnboardingUserName)
                binding.bodyTextview.gravity = resolveGravity()
            }

            // Sets no gravity, so it keeps whatever gravity the view already has.
            TextStyle.ONBOARDING_COMMAND -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_Color14_ExtraBold)
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_28dp)
            }

            TextStyle.ONBOARDING_NETWORK_NAME_TITLE -> {
                binding.bodyTextview.setTextAppearance(R.style.OnboardingNetworkNameTitle)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.ONBOARDING_NETWORK_NAME_SUBTITLE -> {
                binding.bodyTextview.setTextAppearance(R.style.OnboardingNetworkNameSubTitle)
                binding.bodyTextview.gravity = resolveGravity()
            }

            // The action and post-info styles force a single line that ends with an ellipsis. The
            // maxLines of 1 set here can still be raised by onPopulateView when the model has its
            // own limit.
            TextStyle.ACTION_TEXT_DARK -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80)
                binding.bodyTextview.gravity = resolveGravity()
                binding.bodyTextview.maxLines = 1
                binding.bodyTextview.setSingleLine(true)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }

            TextStyle.ACTION_TEXT_LIGHT -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey5)
                binding.bodyTextview.gravity = resolveGravity()
                binding.bodyTextview.maxLines = 1
                binding.bodyTextview.setSingleLine(true)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }

            // Line spacing adds the pixel size of the 4dp resource to each line with a multiplier
            // of 1, so the spacing does not scale with the text size.
            TextStyle.POST_BODY_LIGHT -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey3)
                binding.bodyTextview.gravity = resolveGravity()
                binding.bodyTextview.setLineSpacing(resolveDimen(R.dimen.pixel_4dp).toFloat(), 1f)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }

            TextStyle.POST_BODY_DARK -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White)
                binding.bodyTextview.gravity = resolveGravity()
                binding.bodyTextview.setLineSpacing(resolveDimen(R.dimen.pixel_4dp).toFloat(), 1f)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }

            // The theme variants apply the white appearance first and then replace its colour with
            // themeContext's text-on-button colour.
            TextStyle.POST_BODY_THEME -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White)
                binding.bodyTextview.setTextColor(themeContext.textOnButtonColor)
                binding.bodyTextview.gravity = resolveGravity()
                binding.bodyTextview.setLineSpacing(resolveDimen(R.dimen.pixel_4dp).toFloat(), 1f)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }

            TextStyle.POST_INFO_LIGHT -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey3_Regular)
                binding.bodyTextview.gravity = resolveGravity()
                binding.bodyTextview.maxLines = 1
                binding.bodyTextview.setSingleLine(true)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }

            TextStyle.POST_INFO_DARK -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                binding.bodyTextview.gravity = resolveGravity()
                binding.bodyTextview.maxLines = 1
                binding.bodyTextview.setSingleLine(true)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }

            TextStyle.POST_INFO_THEME -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                binding.bodyTextview.setTextColor(themeContext.textOnButtonColor)
                binding.bodyTextview.gravity = resolveGravity()
                binding.bodyTextview.maxLines = 1
                binding.bodyTextview.setSingleLine(true)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }

            // All six HTML header levels differ only in text appearance; they share
            // alignment-derived gravity and the same 20dp and 10dp resource margins in the last
            // two slots.
            TextStyle.HTML_HEADER_1 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_Grey1_Regular)
                binding.bodyTextview.gravity = resolveGravity()
                ViewHelper.alterMarginsRes(
                    binding.bodyTextview,
                    null,
                    null,
                    R.dimen.pixel_20dp,
                    R.dimen.pixel_10dp
                )
            }

            TextStyle.HTML_HEADER_2 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_Grey1_Regular)
                binding.bodyTextview.gravity = resolveGravity()
                ViewHelper.alterMarginsRes(
                    binding.bodyTextview,
                    null,
                    null,
                    R.dimen.pixel_20dp,
                    R.dimen.pixel_10dp
                )
            }

            TextStyle.HTML_HEADER_3 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Regular)
                binding.bodyTextview.gravity = resolveGravity()
                ViewHelper.alterMarginsRes(
                    binding.bodyTextview,
                    null,
                    null,
                    R.dimen.pixel_20dp,
                    R.dimen.pixel_10dp
                )
            }

            TextStyle.HTML_HEADER_4 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey1_Regular)
                binding.bodyTextview.gravity = resolveGravity()
                ViewHelper.alterMarginsRes(
                    binding.bodyTextview,
                    null,
                    null,
                    R.dimen.pixel_20dp,
                    R.dimen.pixel_10dp
                )
            }

            TextStyle.HTML_HEADER_5 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey1_Regular)
                binding.bodyTextview.gravity = resolveGravity()
                ViewHelper.alterMarginsRes(
                    binding.bodyTextview,
                    null,
                    null,
                    R.dimen.pixel_20dp,
                    R.dimen.pixel_10dp
                )
            }

            TextStyle.HTML_HEADER_6 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle6_Grey1_Regular)
                binding.bodyTextview.gravity = resolveGravity()
                ViewHelper.alterMarginsRes(
                    binding.bodyTextview,
                    null,
                    null,
                    R.dimen.pixel_20dp,
                    R.dimen.pixel_10dp
                )
            }

            // The rounded border drawable goes on the text view itself, and ColorPainter then
            // strokes it 1dp wide in a colour picked by ifDarkLight. The reset at the start of
            // this method clears the root view's background, not this one.
            TextStyle.INFORMATIVE -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey3)
                binding.bodyTextview.gravity = resolveGravity()
                binding.bodyTextview.setBackgroundResource(R.drawable.rounded_rectangle_5dp_border)
                ColorPainter.paintBackgroundStroke(
                    binding.bodyTextview,
                    R.dimen.pixel_1dp,
                    ifDarkLight(R.color.grey_6, R.color.semantic_placeholder)
                )

                ViewHelper.alterPaddingAllRes(binding.bodyTextview, R.dimen.pixel_8dp)
            }

            // Monospace appearance on a filled, rounded background, with the same 8dp padding on
            // all sides as INFORMATIVE.
            TextStyle.HTML_PRE_FORMATTED -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Black_Monospace)
                binding.bodyTextview.gravity = resolveGravity()
                binding.bodyTextview.setBackgroundResource(R.drawable.rounded_rectangle_2dp_fill_border)

                ViewHelper.alterPaddingAllRes(binding.bodyTextview, R.dimen.pixel_8dp)
            }

            // Uses 10dp resource margins for the last two slots, half the 20dp that the HTML
            // headers use for the first of them.
            TextStyle.HTML_TEXT -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Black_Regular)
                binding.bodyTextview.gravity = resolveGravity()

                ViewHelper.alterMarginsRes(
                    binding.bodyTextview,
                    null,
                    null,
                    R.dimen.pixel_10dp,
                    R.dimen.pixel_10dp
                )
            }

            // From here on most TEXT_STYLE_* branches only set an appearance and the
            // alignment-derived gravity. The exceptions override the colour after the appearance.
            TextStyle.TEXT_STYLE_1_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_1_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_1_GREY_1_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_Grey1_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            // The SPACE variants reuse another appearance and recolour it with themeContext's link
            // colour.
            TextStyle.TEXT_STYLE_1_SPACE_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_White_Bold)
                binding.bodyTextview.setTextColor(themeContext.linkColor)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_2_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_2_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_2_EXTRA_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_ExtraBold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_2_WHITE_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_White_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_2_WHITE_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_White_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_2_SPACE_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_White_Bold)
                binding.bodyTextview.setTextColor(themeContext.linkColor)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_2_WHITE_ALPHA_50_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_White_Alpha50_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_2_WHITE_ALPHA_60_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_White_Alpha60_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            // Sets MNColor.grey_1 explicitly on top of an appearance whose name already says
            // Grey1.
            TextStyle.TEXT_STYLE_2_GREY_1_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_Grey1_Bold)
                binding.bodyTextview.setTextColor(MNColor.grey_1)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_2_GREY_4_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_Grey4_Medium)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Medium)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_SPACE_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Black_Regular)
                binding.bodyTextview.setTextColor(themeContext.linkColor)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_BLACK_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Black_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_BLACK_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Black_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_COLOR_12_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Color12_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_COLOR_17_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Color17_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_COLOR_17_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Color17_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_WHITE_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_WHITE_REGULAR_CENTER -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Regular_Center)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_WHITE_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Medium)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_WHITE_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_WHITE_ALPHA_40_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Alpha40_Medium)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_GREY_1_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Regular)
                binding.bodyTextview.setTextColor(MNColor.grey_1)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_GREY_1_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_GREY_1_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Medium)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_GREY_3_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey3_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_GREY_4_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey4_Regular)
                binding.bodyTextview.setTextColor(MNColor.grey_4)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_GREY_4_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey4_Medium)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_GREY_4_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey4_Bold)
                binding.bodyTextview.setTextColor(MNColor.grey_4)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_GREY_5_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_GREY_6_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey6_Medium)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_GREY_7_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey7_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_3_GREY_7_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey7_Medium)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_BOLD_CAPS -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Bold_AllCaps)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_WHITE_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_White_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_White_Alpha50_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_WHITE_BOLD_CAPS -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_White_Bold_AllCaps)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_GREY_1_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey1_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_GREY_1_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey1_Medium)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_GREY_1_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey1_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_GREY_1_BOLD_CAPS -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey1_Bold_AllCaps)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_GREY_2_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey2_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_GREY_3_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey3_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey3_Bold_AllCaps)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_GREY_4_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey4_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_GREY_4_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey4_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_GREY_5_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey5_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_GREY_7_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey7_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_COLOR_12_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Color12_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_COLOR_17_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Color17_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_COLOR_25_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Color25_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_BLACK_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Black_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_4_SPACE_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Black_Bold)
                binding.bodyTextview.setTextColor(themeContext.linkColor)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_5_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_5_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_5_GREY_1_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey1_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_5_GREY_3_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey3_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_5_GREY_3_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey3_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_5_GREY_4_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey4_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_5_GREY_4_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey4_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_5_GREY_5_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey5_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_5_GREY_6_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey6_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_5_SPACE_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey4_Regular)
                binding.bodyTextview.setTextColor(themeContext.linkColor)
                binding.bodyTextview.gravity = resolveGravity()
            }

            // The NETWORK variants read Network.current() at render time, so the colour follows
            // whichever network is current when the layout is rendered.
            TextStyle.TEXT_STYLE_5_NETWORK_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey4_Regular)
                binding.bodyTextview.setTextColor(Network.current().theme.linkColor)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_5_NETWORK_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey4_Bold)
                binding.bodyTextview.setTextColor(Network.current().theme.linkColor)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_6_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle6_Regular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_6_BOLD -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle6_Bold)
                binding.bodyTextview.gravity = resolveGravity()
            }

            // These styles map one to one onto named text appearances and take gravity from the
            // alignment.
            TextStyle.TEXT_STYLE_HEADER_3 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyleHeader3)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_TITLE_LARGE -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyleTitleLarge)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_TITLE_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyleTitleMedium)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_LABEL_SMALL -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyleLabelSmall)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_LABEL_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyleLabelMedium)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_LABEL_LARGE -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyleLabelLarge)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_BODY_SMALL -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyleBodySmall)
                binding.bodyTextview.gravity = resolveGravity()
            }

            TextStyle.TEXT_STYLE_BODY_REGULAR -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyleBodyRegular)
                binding.bodyTextview.gravity = resolveGravity()
            }

            else -> {
            }
        }

        // Applied after the when block, so a non-null override replaces every colour set by an
        // appearance or branch above. SUBTEXT_NETWORK never reaches this point because of its
        // early return.
        if (model.overrideTextColor.isNotNull())
        {
            binding.bodyTextview.setTextColor(model.overrideTextColor)
        }
    }

    /**
     * The base behaviour runs first, then visibility is set. The text shows only when the model
     * has text and the component is not busy; the spinner shows only while busy. For example, busy
     * = false with no text hides both views.
     */
    override fun onShowSpinner(busy: Boolean)
    {
        super.onShowSpinner(busy)
        ViewHelper.toggleViews(model.hasText() && !busy, binding.bodyTextview)
        ViewHelper.toggleViews(busy, binding.spinner)
    }

    //endregion

    // Maps the horizontal alignment (0 = left, 1 = center, 2 = right) to a text gravity
    fun resolveGravity(): Int = when (alignment)
    {
        // LEFT and RIGHT map to the matching horizontal gravity, but CENTER maps to
        // Gravity.CENTER, which also centres vertically.
        HorizontalAlignmentStyle.LEFT -> Gravity.LEFT
        HorizontalAlignmentStyle.CENTER -> Gravity.CENTER
        HorizontalAlignmentStyle.RIGHT -> Gravity.RIGHT
        else ->
        {
            // An unknown code is logged as a warning and gives 0, which is Gravity.NO_GRAVITY, so
            // the text view gets no explicit gravity.
            Timber.w("Alignment %d not implemented!", alignment)
            0
        }
    }

    /**
     * Only stores the value and returns this for chaining; nothing is re-rendered, so the new
     * gravity appears at the next onRenderLayout, for example after invalidateData.
     */
    override fun setHorizontalAlignment(alignment: Int): TextComponent
    {
        this.alignment = alignment
        return this
    }

    /** Shows the model's current text and style again, e.g. after the data behind them changed. */
    fun invalidateData() = renderAndPopulate()

    /**
     * Replaces the handler used for link clicks, and passing null turns them off. It returns this
     * so it can be chained onto create.
     */
    fun setOnLinkClickedListener(handler: MNBiConsumer<in TextComponent, in LinkInfo>?): TextComponent
    {
        linkClickHandler = handler
        return this
    }
}
