/*
 * Renders an action card from an ActionCardModel. The card has an optional picture (server image,
 * drawable resource or emoji), a title, a subtitle, an optional button that shows either text or
 * an image, and a divider line. The base component calls the overrides here: onPopulateView maps
 * the model onto the bound views, while onEnableChanged and onShowSpinner react to later state
 * changes without repopulating. Button colors are worked out only in updateButtonColors, which
 * both population and enable changes call, so the two stay consistent. Button taps are forwarded
 * to the model.
 */
package com.syrino.android.features.detail.components

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentActionCardBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.features.detail.components.ActionCardModel.ButtonStyle.DEFAULT
import com.syrino.android.features.detail.components.ActionCardModel.ButtonStyle.GREYED
import com.syrino.android.features.detail.components.ActionCardModel.PictureType.EMOJI
import com.syrino.android.features.detail.components.ActionCardModel.PictureType.NONE
import com.syrino.android.features.detail.components.ActionCardModel.PictureType.RESOURCE_IMAGE
import com.syrino.android.features.detail.components.ActionCardModel.PictureType.SERVER_IMAGE
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ActionCardComponent(model: ActionCardModel) : BaseComponent<ActionCardComponent, ActionCardModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentActionCardBinding.bind(it) }


    override fun onInitializeLayout(view: View)
    {
        // The handler reads model at tap time rather than capturing a callback when the layout is
        // initialized.
        binding.buttonLayout.setOnClickListener()
        {
            model.onClick()
        }
    }

    override fun getLayoutResource(): Int = R.layout.component_action_card

    override fun onRenderLayout() = with(binding)
    {
        // Only the divider color is set here. Its visibility comes from model.showDivider in
        // onPopulateView.
        line.setBackgroundColor(resolveColor(ifDarkLight(R.color.grey_7, R.color.semantic_placeholder)))
    }

    override fun onEnableChanged(enabled: Boolean)
    {
        super.onEnableChanged(enabled)
        // Recolors the button after the base class has handled the change, so DEFAULT buttons
        // switch between their normal and disabled colors.
        updateButtonColors()
    }

    override fun onShowSpinner(busy: Boolean)
    {
        super.onShowSpinner(busy)

        // While busy, the spinner takes the place of the button's text and image. When busy ends,
        // only the one the model uses comes back: the image if hasButtonImage is true, otherwise
        // the text.
        when (busy)
        {
            true ->
            {
                binding.buttonText.gone()
                binding.buttonImage.gone()
                binding.spinner.visible()
            }

            false ->
            {
                if (model.hasButtonImage()) binding.buttonImage.visible()
                else binding.buttonText.visible()
                binding.spinner.gone()
            }
        }
    }

    override fun onPopulateView(): Unit = with(binding) {
        if (model.hasPicture())
        {
            // An emoji's width wraps its text, while an image is square. Example: if pictureSize
            // resolves to 48 px, an image gets 48 by 48 and an emoji gets WRAP_CONTENT by 48.
            val actionView: View = if (model.pictureType == EMOJI) binding.actionEmoji else binding.actionImage
            val size = resolveDimen(model.pictureSize.value)
            val widthWeight = if (model.pictureType == EMOJI) ViewGroup.LayoutParams.WRAP_CONTENT else size
            (actionView.layoutParams as FrameLayout.LayoutParams).apply {
                // Width and height are compared. When both already match, the layout params are not
                // reassigned.
                if (width != widthWeight || height != size) {
                    width = widthWeight
                    height = size
                    // Assigning layoutParams requests a new layout pass, which the size check
                    // avoids on repeat renders.
                    actionView.layoutParams = this
                }
            }
        }

        // Each branch sets the visibility of both picture views, so switching picture type between
        // renders never leaves the other view showing.
        when (model.pictureType) {
            NONE -> {
                actionEmoji.gone()
                actionImage.gone()
            }

            SERVER_IMAGE -> {
                actionEmoji.gone()
                actionImage.visible()
                actionImage.load(model.pictureUrl)
            }

            RESOURCE_IMAGE -> {
                actionEmoji.gone()
                actionImage.visible()
                actionImage.setImageResource(model.pictureResId)
                // Only resource images are tinted; server images keep their own colors.
                ColorPainter.paint(actionImage, ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
            }

            EMOJI -> {
                actionEmoji.visible()
                actionImage.gone()
                actionEmoji.text = model.pictureEmoji
            }
        }

        actionTitle.visible(model.hasTitleText())
        actionTitle.text = model.titleText.get(root.context)

        actionSubtitle.visible(model.hasSubTitleText())
        actionSubtitle.text = model.subTitleText.get(root.context)

        if (model.hasButton()) {
            // Colors are applied before the button is made visible, so it never appears with
            // colors from an earlier state.
            updateButtonColors()
            buttonLayout.visible()
            if (model.hasButtonImage()) {
                buttonText.gone()
                buttonImage.visible()
                model.buttonImage?.let { buttonImage.setImageResource(it) }
            } else {
                buttonText.visible()
                buttonImage.gone()
                buttonText.text = model.buttonText.get(root.context)
            }
        } else {
            buttonLayout.gone()
        }

        line.visible(model.showDivider)
    }

    private fun updateButtonColors() = with(binding)
    {
        // DEFAULT follows the theme's button colors, using their toDisabledColor variants when the
        // model is disabled. GREYED uses fixed grey colors whatever the enabled state. Any other
        // style paints nothing and leaves the earlier colors in place.
        when (model.buttonStyle)
        {
            DEFAULT -> when (model.isEnabled)
            {
                true ->
                {
                    ColorPainter.paintBackground(buttonLayout, themeContext.buttonColor)
                    buttonText.setTextColor(themeContext.textOnButtonColor)
                    ColorPainter.paintColor(buttonImage, themeContext.textOnButtonColor)
                }

                false ->
                {
                    ColorPainter.paintBackground(buttonLayout, themeContext.buttonColor.toDisabledColor())
                    buttonText.setTextColor(themeContext.textOnButtonColor.toDisabledColor())
                    ColorPainter.paintColor(buttonImage, themeContext.textOnButtonColor.toDisabledColor())
                }
            }

            GREYED ->
            {
                ColorPainter.paintBackground(buttonLayout, ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder))
                buttonText.setTextColor(ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder))
                ColorPainter.paintColor(buttonImage, ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder))
            }

            else -> {}
        }
    }
}
