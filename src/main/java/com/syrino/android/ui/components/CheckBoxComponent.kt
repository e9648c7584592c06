/*
 * Shows a check box row with an icon, plain or HTML text, an optional description and an optional
 * tooltip icon. onRenderLayout sets the text appearance, fills colorMap from colorStyle and
 * chooses how taps on the text are handled. onPopulateView then indexes colorMap and iconMap by
 * isChecked, so colorMap, a lateinit, must be filled before that. Taps on the icon, the
 * description and, without hyperlinks, the text reach onClick, which signals the model. The
 * companion builds lists of boxes from feed query entries.
 */
package com.syrino.android.ui.components

import android.text.method.LinkMovementMethod
import android.view.View
import app.ui.handlers.ClickHandler
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentCheckboxBinding
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.toDisabledColor
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class CheckBoxComponent(model: CheckBoxModel) : BaseComponent<CheckBoxComponent, CheckBoxModel>(model) {
    /**
     * A second reference to the constructor model, kept as CheckBoxModel for internal use and for
     * getInternalModel.
     */
    private val checkBoxModel: CheckBoxModel = model
    private val binding: ComponentCheckboxBinding by AutoComponentViewBinding(this) {
        ComponentCheckboxBinding.bind(rootView)
    }

    // Unchecked and checked colors, set when the layout is rendered
    lateinit var colorMap: IntArray

    override fun getLayoutResource(): Int = R.layout.component_checkbox

    fun getInternalModel(): CheckBoxModel = checkBoxModel

    override fun onClick() {
        checkBoxModel.signalCheckChanged()
    }

    override fun onInitializeLayout(view: View) {
        // The root view's listener is removed, so only the listed views, plus the text when
        // attached later, trigger onClick.
        detachRootViewClickListener()
        attachViewClickListener(
            binding.checkboxIcon,
            binding.descriptionText,
        )
        binding.tooltipIcon.setOnClickListener {
            // A screen's own tooltip handler (ClickHandler 26: signalTooltipClick) runs in place of the text popup
            if (checkBoxModel.tooltipClickListener != null) ClickHandler(this, 26).onClick(it)
            else Rosetta.handle(AppRoutes.POP_UP, Text(checkBoxModel.tooltipText))
        }
    }

    override fun onPopulateView() {
        if (checkBoxModel.isHtmlText) {
            binding.checkboxText.setTextAsHtml(checkBoxModel.text)
            binding.checkboxText.useThemeForLinks(checkBoxModel.useThemeForLinks())
        } else {
            binding.checkboxText.text = checkBoxModel.text
        }

        // The description view is shown or hidden on each populate, and its text is set only when
        // it is shown.
        binding.descriptionText.visible(checkBoxModel.hasDescription())
        if (checkBoxModel.hasDescription()) {
            binding.descriptionText.text = checkBoxModel.description
        }

        // Index 0 means unchecked and 1 means checked, for both colorMap and iconMap. A checked
        // box uses iconMap[1] and colorMap[1].
        val checkedIndex = if (checkBoxModel.isChecked) 1 else 0
        val disabledTextColor = disabledTextColorRes

        // textStyleDisabled replaces the color with the disabled resource in all three listed
        // styles. MATCH_CHECKBOX resolves that resource itself because colorMap already holds
        // resolved colors, while the other branches pass resource IDs. Any other style leaves the
        // text color as it was.
        when (checkBoxModel.textColorStyle) {
            CheckBoxModel.TextColorStyle.MATCH_CHECKBOX -> {
                binding.checkboxText.setTextColor(
                    if (checkBoxModel.textStyleDisabled) disabledTextColor.resolveColor() else colorMap[checkedIndex]
                )
            }
            CheckBoxModel.TextColorStyle.GREY_1 -> {
                binding.checkboxText.setTextColorRes(if (checkBoxModel.textStyleDisabled) disabledTextColor else R.color.grey_1)
            }
            CheckBoxModel.TextColorStyle.PRIMARY_TEXT -> {
                binding.checkboxText.setTextColorRes(if (checkBoxModel.textStyleDisabled) disabledTextColor else R.color.text_primary)
            }
            else -> {}
        }

        binding.checkboxIcon.setImageResource(checkBoxModel.iconMap[checkedIndex])
        ColorPainter.paintColor(binding.checkboxIcon, colorMap[checkedIndex])

        // The tooltip icon takes its image, size and color from the model only when hasTooltip is
        // true. Otherwise it is removed from the layout.
        if (checkBoxModel.hasTooltip()) {
            binding.tooltipIcon.visible()
            binding.tooltipIcon.setImageResource(checkBoxModel.tooltip)
            binding.tooltipIcon.setIconSize(checkBoxModel.tooltipSize)
            ColorPainter.paintColor(binding.tooltipIcon, checkBoxModel.tooltipColor)
        } else {
            binding.tooltipIcon.gone()
        }
    }

    override fun onRenderLayout() {
        // Applied before colors and link themes, which are set afterwards.
        binding.checkboxText.setTextAppearance(checkBoxModel.textStyle)
        val iconColorRes = iconColorRes
        // Each listed style sets the link theme for the text and a two-entry colorMap: unchecked
        // first, then checked. NETWORK reads Network.current() and INTERMEDIATE reads
        // Network.intermediate(true) at render time. SPACE, GREY_5, SUCCESS, PRIMARY_BRAND_COLOR
        // and QUIZ use themeContext for links.
        when (checkBoxModel.colorStyle) {
            CheckBoxModel.ColorStyle.NETWORK -> {
                val currentTheme = Network.current().theme
                binding.checkboxText.setThemeForLinks(currentTheme)
                colorMap = intArrayOf(
                    iconColorRes.resolveColor(),
                    ifDarkLight(currentTheme.linkColor, currentTheme.iconThemeColor).get(this)
                )
            }
            CheckBoxModel.ColorStyle.SPACE -> {
                binding.checkboxText.setThemeForLinks(themeContext)
                colorMap = intArrayOf(
                    iconColorRes.resolveColor(),
                    themeContext.linkColor.get(this)
                )
            }
            CheckBoxModel.ColorStyle.INTERMEDIATE -> {
                val intermediateTheme = Network.intermediate(true).theme
                binding.checkboxText.setThemeForLinks(intermediateTheme)
                colorMap = intArrayOf(iconColorRes.resolveColor(), ifDarkLight(intermediateTheme.linkColor, intermediateTheme.iconThemeColor).get(this))
            }
            CheckBoxModel.ColorStyle.GREY_5 -> {
                binding.checkboxText.setThemeForLinks(themeContext)
                colorMap = intArrayOf(
                    ifDarkLight(R.color.grey_6, R.color.semantic_placeholder).resolveColor(),
                    ifDarkLight(R.color.grey_5, R.color.semantic_placeholder).resolveColor()
                )
            }
            CheckBoxModel.ColorStyle.SUCCESS -> {
                binding.checkboxText.setThemeForLinks(themeContext)
                colorMap = intArrayOf(
                    ifDarkLight(R.color.color_5.toDisabledColor(), R.color.icon.resolveColor()),
                    ifDarkLight(R.color.color_5, R.color.icon_success).resolveColor()
                )
            }
            // Links use the intermediate network theme, while both box colors come from fixed
            // resources rather than that theme.
            CheckBoxModel.ColorStyle.ONBOARDING -> {
                binding.checkboxText.setThemeForLinks(Network.intermediate(true).theme)
                colorMap = intArrayOf(
                    ifDarkLight(R.color.white_alpha50, R.color.semantic_placeholder).resolveColor(),
                    ifDarkLight(R.color.white, R.color.semantic_placeholder).resolveColor()
                )
            }
            CheckBoxModel.ColorStyle.PRIMARY_BRAND_COLOR -> {
                binding.checkboxText.setThemeForLinks(themeContext)
                colorMap = intArrayOf(
                    iconColorRes.resolveColor(),
                    ifDarkLight(R.color.primary_brand_color, R.color.semantic_placeholder).resolveColor()
                )
            }
            CheckBoxModel.ColorStyle.QUIZ -> {
                binding.checkboxText.setThemeForLinks(themeContext)
                colorMap = intArrayOf(
                    ifDarkLight(R.color.grey_3, R.color.semantic_placeholder).resolveColor(),
                    themeContext.buttonColor.get(this)
                )
            }
            else -> {}
        }
        // With hyperlinks, the text's click listener is cleared and LinkMovementMethod handles
        // taps, so tapping a link does not signal a check change. Without hyperlinks, the text
        // becomes one more tap target for onClick.
        if (checkBoxModel.supportsHyperlinks()) {
            binding.checkboxText.setOnClickListener(null)
            binding.checkboxText.movementMethod = LinkMovementMethod.getInstance()
        } else {
            attachViewClickListener(binding.checkboxText)
        }
    }

    /**
     * While busy, the spinner takes the icon's place, and the icon returns when busy is false.
     */
    override fun onShowSpinner(busy: Boolean) {
        super.onShowSpinner(busy)
        binding.spinner.visible(busy)
        binding.checkboxIcon.visible(!busy)
    }

    companion object {
        /**
         * Both are getters, so ifDarkLight is evaluated on every read rather than once.
         */
        private val disabledTextColorRes get() = ifDarkLight(R.color.grey_5, R.color.semantic_placeholder)
        private val iconColorRes get() = ifDarkLight(R.color.grey_5, R.color.icon)

        /**
         * One box per sort entry from [startIndex] on, each tagged with its entry; the box at [checkedIndex] starts
         * checked, as a sort group always holds one.
         */
        @JvmStatic
        fun createFrom(entries: List<FeedQueryEntryData>, startIndex: Int, checkedIndex: Int): List<CheckBoxComponent> =
            create(entries, startIndex) { it == checkedIndex }

        /** One box per filter entry from [startIndex] on, each tagged with its entry; the first [checkedCount] start checked. */
        @JvmStatic
        fun createFilterCheckboxListFrom(entries: List<FeedQueryEntryData>, startIndex: Int, checkedCount: Int): List<CheckBoxComponent> =
            create(entries, startIndex) { it < checkedCount }

        /**
         * The index counts from 0 after the dropped entries. With 5 entries and startIndex 1, a
         * checkedIndex of 0 checks the second entry, and a checkedCount of 2 checks the second and
         * third. A startIndex at or past the list size gives an empty list.
         */
        private fun create(entries: List<FeedQueryEntryData>, startIndex: Int, checked: (Int) -> Boolean) =
            entries.drop(startIndex).mapIndexed { index, entry ->
                CheckBoxComponent(CheckBoxModel().setText(entry.name).setChecked(checked(index)).setDataTag(entry))
            }
    }
}
