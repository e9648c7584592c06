/*
 * Wraps a text-input layout with a floating title, hint, badge, left and right icons, a limit
 * label and error text, all driven by a model. onInitializeLayout wires the listeners and copies
 * the model's mask-format flag, IME options and input style into component fields. onPopulateView
 * pushes the model's text, title, hint, badge and error into the views. onRenderLayout applies the
 * per-style appearance, chooses single or multi line, builds the mask and sets the input type and
 * IME options. Text typed into the focused field flows back into the model through the text
 * watcher, and the component's own writes to the field run inside model.suspendedActions.
 */
package com.syrino.android.ui.components

import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.BindView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomEditText
import com.syrino.android.ui.views.CustomTextView
import com.redmadrobot.inputmask.helper.Mask

/**
 * Legacy text input component with a floating title, hint, badge, icons and error text.
 */
class LegacyEditComponent(model: LegacyEditModel) : BaseComponent<LegacyEditComponent, LegacyEditModel>(model) {

    // region Variables
    @BindView(R.id.float_layout) lateinit var floatLayout: LinearLayout
    @BindView(R.id.field_tag_float) lateinit var badgeFloat: BadgeView
    @BindView(R.id.field_hint) lateinit var hintText: CustomTextView
    @BindView(R.id.field_title_float) lateinit var titleFloatText: CustomTextView
    @BindView(R.id.field_input) lateinit var inputEditText: CustomEditText
    /**
     * Styled only in the LIVE_BROADCAST branch of onRenderLayout; no text is set here.
     */
    @BindView(R.id.field_input_limit) lateinit var inputLimit: CustomTextView
    /**
     * Shown when the model has error text; otherwise it is hidden as gone or invisible depending
     * on style, and taps on it go to onErrorClickHandler.
     */
    @BindView(R.id.field_error) lateinit var errorText: CustomTextView
    @BindView(R.id.field_icon_left) lateinit var leftIcon: ImageView
    /**
     * Also acts as the clear button when model.hasClearButton is set.
     */
    @BindView(R.id.field_icon_right) lateinit var rightIcon: ImageView

    /**
     * Its Boolean result is what the editor action listener returns; with no handler the listener
     * returns false, so the action is not consumed.
     */
    var editorActionHandler: MNTriResponder<Boolean, LegacyEditComponent, Int, KeyEvent>? = null
    var onErrorClickHandler: MNConsumer<LegacyEditComponent>? = null

    /**
     * Renames the property's JVM setter, so Java callers get assignStyle(int), while setStyle(int)
     * below remains the chaining method.
     */
    @set:JvmName("assignStyle")
    @Style var style = Style.ONBOARDING
    var autoTrim = true
    /**
     * The JVM setter is renamed for the same reason as style; setInputStyle below is the chaining
     * form.
     */
    @set:JvmName("assignInputStyle")
    @InputStyle var inputStyle = InputStyle.EMAIL
    /**
     * Copied from the model in onInitializeLayout and applied to the field in onRenderLayout.
     */
    @ImeOptions var imeOptions = ImeOptions.NONE
    /**
     * Java sees assignTextChangeHandler; setTextChangeHandler is the one-argument wrapper that
     * replaces this value.
     */
    @set:JvmName("assignTextChangeHandler")
    var textChangeHandler: MNBiConsumer<LegacyEditComponent, String>? = null

    /**
     * Style is only read in onRenderLayout and onPopulateView, so changing it has no visible
     * effect until those run again.
     */
    fun setStyle(style: Int): LegacyEditComponent = apply { this.style = style }

    fun setInputStyle(inputStyle: Int): LegacyEditComponent = apply {
        this.inputStyle = inputStyle
        model.inputStyle = inputStyle // onInitializeLayout copies the model's input style into the component
    }

    /** Given the new text after each edit. */
    fun setTextChangeHandler(handler: MNConsumer<String>): LegacyEditComponent = apply {
        // Drops the component argument and replaces any handler set before.
        textChangeHandler = MNBiConsumer { _, text -> handler.accept(text) }
    }
    /**
     * Holds the last focus state the listener saw, so the badge refreshes only on a real change.
     */
    var hasFocus = false
    /**
     * Read from the model rather than the field, so it keeps the old value when the field changes
     * while unfocused or while model events are suspended.
     */
    val inputText: String get() = model.inputText.get(this)
    var keepMaskFormat = true

    /**
     * Rebuilt in onRenderLayout and onEnableChanged; null when the model has no mask or is
     * disabled.
     */
    var mask: Mask? = null
    /**
     * Starts false, so a masked model reports isMaskComplete false until this is set to true.
     */
    var maskComplete = false
    var patternMatched = false
    /**
     * Set only in onPopulateView for floating styles: true when the hint was hidden because text
     * exists.
     */
    var hintHidden = false
    // endregion

    // region State Getters
    val isFloatingStyle: Boolean inline get() = style.isEqualAny(Style.ONBOARDING_FIXED_FIELD,
                                                                 Style.ONBOARDING_FIXED_FIELD_SMALL,
                                                                 Style.PROFILE_FIXED_FIELD,
                                                                 Style.PROFILE_FIXED_FIELD_DARK,
                                                                 Style.FIXED_FIELD,
                                                                 Style.FIXED_FIELD_SMALL,
                                                                 Style.FIXED_FIELD_DARK,
                                                                 Style.FIXED_FIELD_BORDERS,
                                                                 Style.LIVE_BROADCAST)

    /**
     * Based on the model's text, not on what the field currently shows.
     */
    val isEmpty: Boolean inline get() = !model.hasInputText

    /**
     * Example: with no mask this is true whatever maskComplete holds; with a mask and maskComplete
     * false it is false.
     */
    val isMaskComplete: Boolean get() = !model.hasInputMask || maskComplete

    /**
     * Example: with a pattern and a mask, both maskComplete and patternMatched must be true; with
     * a pattern but no mask, only patternMatched decides.
     */
    val isPatternMatch: Boolean get() = !model.hasPattern || (isMaskComplete && patternMatched)
    // endregion

    // region Interface
    fun onEnableChangedOrNull(isEnabled: Boolean?) {
        // A null argument throws NullPointerException through the non-null assertion.
        onEnableChanged(isEnabled!!)
    }

    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()

        inputEditText.isSaveEnabled = false  // We don't want it auto-restored.

        // Taps on the title and on the field both go through requestFocus, which also shows the
        // keyboard.
        val focusInput = { requestFocus() }
        titleFloatText.setOnClickListener { focusInput() }
        inputEditText.setOnClickListener { focusInput() }
        inputEditText.setOnFocusChangeListener { _, focused ->
            val focusChanged = focused != hasFocus
            hasFocus = focused

            if (!focusChanged) return@setOnFocusChangeListener
            refreshBadge()
        }

        // The text typed in the focused field is kept in the model (not the field's own rewrites: a new input type,
        // the model's text shown, a restored state), and the handler receives it as inputText.
        inputEditText.addAfterTextChangedWatcher {
            if (inputEditText.isFocused && !model.areEventsSuspended()) model.setInputText(it?.toString().orEmpty())
            // Runs on every text change, including the field's own rewrites; in those cases the
            // handler gets the model's unchanged text, not the field's.
            textChangeHandler?.accept(this, inputText)
        }
        inputEditText.setOnEditorActionListener { _, actionId, keyEvent ->
            editorActionHandler?.accept(this, actionId, keyEvent) ?: false
        }
        // Overwrites any inputStyle, imeOptions or keepMaskFormat set on the component before this
        // runs; for this reason setInputStyle also writes the model.
        model.suspendedActions {
            keepMaskFormat = model.keepMaskFormat
            imeOptions = model.imeOptions
            inputStyle = model.inputStyle
        }

        ViewHelper.setOnClickToViews({ onErrorClickHandler?.accept(this) }, errorText)

        // Non-floating styles have floatLayout prepared by AnimationHelper.fadeInSetup; floating
        // styles make it visible in onPopulateView.
        if (!isFloatingStyle) AnimationHelper.fadeInSetup(floatLayout)
        if (model.hasClearButton) ViewHelper.setOnClickToViews({
            // The model is cleared first, because the watcher stores text only while the field is
            // focused, and the focus request comes after setText.
            model.setInputText("")
            inputEditText.setText("")
            inputEditText.requestFocus()
        }, rightIcon)
    }

    override fun onPopulateView() {
        // Inside suspendedActions the watcher skips storing this text back into the model, but
        // textChangeHandler still fires.
        model.suspendedActions { inputEditText.setText(inputText) }
        leftIcon.toggleVisibilityWithAction(model.hasLeftIcon, { leftIcon.setImageResource(model.leftIconResId) })
        rightIcon.toggleVisibilityWithAction(model.hasRightIcon, { rightIcon.setImageResource(model.rightIconResId) })
        // Floating styles show the title only when a title exists; other styles also show it for a
        // hint alone, and the hint text then fills the title.
        if (isFloatingStyle) titleFloatText.visible(model.hasTitleText) else titleFloatText.visible(model.hasTitleText || model.hasHintText)
        hintText.visible(model.hasHintText)

        if (model.hasTitleText) titleFloatText.text = model.titleText.get(this) else titleFloatText.text = ""
        if (model.hasHintText) {
            hintText.text = model.hintText.get(this)
            if (!model.hasTitleText) titleFloatText.text = model.hintText.get(this)
        } else {
            // With no hint, the field's own hint is cleared as well.
            inputEditText.hint = ""
        }

        refreshBadge()

        if (model.hasErrorText) {
            errorText.text = model.errorText.get(this)
            ViewHelper.showViews(errorText)
        } else {
            // Gone frees the row's space in these three styles; the others use invisible, which
            // keeps the space reserved so the layout does not jump when an error appears.
            if (style.isEqualAny(Style.PROFILE_FIXED_FIELD, Style.PROFILE_FIXED_FIELD_DARK, Style.LIVE_BROADCAST)) {
                errorText.gone()
            } else {
                errorText.invisible()
            }
        }

        // In floating styles the hint shows only while the model has no text, for example hidden
        // once "abc" has been entered.
        if (isFloatingStyle) {
            floatLayout.visible()
            if (model.hasInputText) {
                hintText.gone()
                hintHidden = true
            } else {
                hintText.visible()
                hintHidden = false
            }
        }
    }

    override fun onRenderLayout() {
        // Reset first so that styles without their own background or minimum height, such as
        // ONBOARDING, do not keep values from an earlier render.
        inputEditText.background = null
        inputEditText.minHeight = 0

        // Style is a plain Int; a value matching no branch keeps only the reset above.
        when (style) {
            Style.ONBOARDING -> {
                inputEditText.setTextAppearance(R.style.OnBoardingEditText)
                hintText.setTextAppearance(R.style.OnboardingEditTextHint)
                titleFloatText.setTextAppearance(R.style.TextStyle6_Grey5_Regular)
                floatLayout.setMargins(bottom = 0)
            }
            Style.ONBOARDING_FIXED_FIELD -> {
                inputEditText.setTextAppearance(R.style.OnBoardingEditText)
                hintText.setTextAppearance(R.style.OnboardingEditTextHint)
                titleFloatText.setTextAppearance(R.style.TextStyle6_Grey5_Regular)
                floatLayout.setMargins(bottom = 0)
            }
            Style.ONBOARDING_FIXED_FIELD_SMALL -> {
                inputEditText.setTextAppearance(R.style.OnBoardingPayment)
                hintText.setTextAppearance(R.style.OnboardingPaymentHint)
                titleFloatText.setTextAppearance(R.style.TextStyle6_Grey5_Regular)
                floatLayout.setMargins(bottom = 0)
            }
            Style.PROFILE_FIXED_FIELD -> {
                inputEditText.setBackgroundResource(R.drawable.square_rectangle_fill)
                inputEditText.setTextAppearance(R.style.TextStyle3_Grey2_Regular)
                ViewHelper.alterPaddingAllRes(inputEditText, R.dimen.pixel_15dp)
                hintText.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
                hintText.isAllCaps = false
                ViewHelper.alterPaddingAllRes(hintText, R.dimen.pixel_15dp)
                titleFloatText.setTextAppearance(R.style.TextStyle4_Grey2_Regular)
                titleFloatText.isAllCaps = false
                floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)
            }
            Style.PROFILE_FIXED_FIELD_DARK -> {
                inputEditText.setBackgroundResource(R.drawable.square_rectangle)
                inputEditText.setTextAppearance(R.style.TextStyle3_White_Regular)
                ViewHelper.alterPaddingAllRes(inputEditText, R.dimen.pixel_15dp)
                hintText.setTextAppearance(R.style.TextStyle3_White_Alpha50_Regular)
                hintText.isAllCaps = false
                ViewHelper.alterPaddingAllRes(hintText, R.dimen.pixel_15dp)
                titleFloatText.setTextAppearance(R.style.TextStyle3_White_Bold)
                titleFloatText.isAllCaps = false
                floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)
            }
            Style.FIXED_FIELD -> {
                inputEditText.setTextAppearance(R.style.TextStyle3_Grey1_Regular)
                hintText.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
                titleFloatText.setTextAppearance(R.style.TextStyle5_Grey3_Regular)
                floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)
            }
            Style.FIXED_FIELD_SMALL -> {
                inputEditText.setTextAppearance(R.style.TextStyle3_Grey1_Regular)
                hintText.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
                titleFloatText.setTextAppearance(R.style.TextStyle6_Grey3_Regular)
                floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)
            }
            Style.FIXED_FIELD_DARK -> {
                inputEditText.setTextAppearance(R.style.TextStyle3_White_Regular)
                hintText.setTextAppearance(R.style.TextStyle3_White_Alpha30_Regular)
                titleFloatText.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)
            }
            Style.FIXED_FIELD_BORDERS -> {
                inputEditText.setBackgroundResource(R.drawable.rounded_rectangle_2dp_border)
                // The only style that sets a minimum height.
                inputEditText.minHeight = resolveDimen(R.dimen.pixel_180dp)
                ViewHelper.alterPaddingAllRes(inputEditText, R.dimen.pixel_16dp)
                ViewHelper.alterPaddingAllRes(hintText, R.dimen.pixel_16dp)
                inputEditText.setTextAppearance(R.style.TextStyle3_Grey1)
                hintText.setTextAppearance(R.style.TextStyle3_Grey5)
                floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)
            }
            Style.LIVE_BROADCAST -> {
                inputLimit.setTextAppearance(R.style.TextStyle5_Grey3_Regular)
                inputLimit.setMarginsRes(top = R.dimen.pixel_8dp)

                inputEditText.setBackgroundResource(R.drawable.rounded_rectangle_4dp_border_2dp)
                inputEditText.setTextAppearance(R.style.TextStyle3_Grey1_Medium)
                // With a clear button one side gets pixel_56dp instead of pixel_16dp, leaving room
                // for the right icon, which gets a 16dp right margin below.
                ViewHelper.alterPaddingRes(
                    inputEditText,
                    R.dimen.pixel_16dp,
                    iff(model.hasClearButton, R.dimen.pixel_56dp, R.dimen.pixel_16dp),
                    R.dimen.pixel_16dp,
                    R.dimen.pixel_16dp
                )

                titleFloatText.setTextAppearance(R.style.TextStyle4_Grey1_Medium)
                titleFloatText.isAllCaps = false
                floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)

                // The tint colour depends on dark or light mode.
                ColorPainter.paint(rightIcon, ifDarkLight(R.color.grey_4, R.color.semantic_placeholder))
                rightIcon.setMarginsRes(right = R.dimen.pixel_16dp)
            }
        }
        // Bit test: MULTILINE includes TYPE_TEXT_FLAG_MULTI_LINE, so the mask equals the flag and
        // the field becomes multi-line; EMAIL lacks the flag and stays on one line.
        if ((inputStyle and InputType.TYPE_TEXT_FLAG_MULTI_LINE) == InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
            inputEditText.setSingleLine(false)
            inputEditText.setMaxLines(Integer.MAX_VALUE)
        } else {
            inputEditText.setSingleLine(true)
            inputEditText.setMaxLines(1)
        }

        var maskString: MNString? = model.inputMask
        // A disabled model gets no mask, matching onEnableChanged.
        if (!model.hasInputMask || !model.isEnabled) maskString = null

        mask = maskString?.let { Mask(it.get(this)) }

        // Setting inputType can rewrite the field's text, so this runs while model events are
        // suspended.
        model.suspendedActions {
            inputEditText.inputType = inputStyle
            inputEditText.imeOptions = imeOptions
        }
    }

    override fun getLayoutResource(): Int = R.layout.legacy_component_edit
    // endregion

    // region Properties
    fun refreshBadge() {
        // The badge shows only when the model has one, and its title comes from the model.
        badgeFloat.toggleVisibilityWithAction(model.hasBadge, { badgeFloat.setTitle(model.badgeText.get(this@LegacyEditComponent)) })
    }
    // endregion

    // region Methods
    override fun onEnableChanged(isEnabled: Boolean) {
        // Keeps the mask consistent with the enabled state, in the same way as onRenderLayout:
        // enabling with a mask rebuilds it, and disabling drops it.
        mask = if (model.hasInputMask && isEnabled) Mask(model.inputMask.get(this)) else null
    }

    /**
     * Returns this for chaining after focusing the field and showing the keyboard.
     */
    override fun requestFocus(): LegacyEditComponent {
        inputEditText.requestFocus()
        AppUtil.showKeyboard(inputEditText)
        return this
    }
    // endregion

    // region Obtuse Stuff
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style {
        /**
         * Source retention only: these are plain Int values, grouped as 0–2 onboarding, 10–11
         * profile, 20–23 fixed and 90 live broadcast.
         */
        companion object {
            const val ONBOARDING = 0
            const val ONBOARDING_FIXED_FIELD = 1
            const val ONBOARDING_FIXED_FIELD_SMALL = 2
            const val PROFILE_FIXED_FIELD = 10
            const val PROFILE_FIXED_FIELD_DARK = 11
            const val FIXED_FIELD = 20
            const val FIXED_FIELD_SMALL = 21
            const val FIXED_FIELD_DARK = 22
            const val FIXED_FIELD_BORDERS = 23
            const val LIVE_BROADCAST = 90
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class InputStyle {
        companion object {
            /**
             * Android InputType bit masks combined with or, assigned directly to the field's
             * inputType in onRenderLayout.
             */
            const val TEXT = InputType.TYPE_CLASS_TEXT
            const val EMAIL = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            const val NUMBER = InputType.TYPE_CLASS_NUMBER
            const val FORMATTED_NUMBER = InputType.TYPE_CLASS_PHONE
            const val PASSWORD = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            const val CAP_WORDS = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            const val CAP_SENTENCES = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            const val MULTILINE = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ImeOptions {
        companion object {
            /**
             * EditorInfo action codes set as the field's imeOptions; the action id the field
             * reports is passed to editorActionHandler.
             */
            const val NONE = EditorInfo.IME_ACTION_NONE
            const val ACTION_NEXT = EditorInfo.IME_ACTION_NEXT
            const val ACTION_DONE = EditorInfo.IME_ACTION_DONE
        }
    }
    // endregion
}
