/*
 * Renders a tappable field that holds text to copy, with a copy button styled from the model's
 * component style. Root clicks go to the model's onClicked handler. Each render paints the
 * background, sets a fade into the same colour and applies text and button colours computed
 * against the current theme.
 */
package com.syrino.android.features.invite.components

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentClipboardFieldBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ClipboardFieldComponent(model: ClipboardFieldModel)
    : BaseComponent<ClipboardFieldComponent, ClipboardFieldModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentClipboardFieldBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_clipboard_field

    override fun onInitializeLayout(view: View) {
        // The base listener is detached so that the model's handler takes over root clicks.
        detachRootViewClickListener()
        rootView.setOnClickListener { getModel().onClicked.onClick(it) }
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {
        binding.root.background.paintColor(viewContext, getModel().fieldBackgroundColor)
        // The gradient runs from transparent black into the field's own background colour, so the
        // overlay blends into the field.
        val colors = intArrayOf(
            MNColor.black_alpha0.get(this),
            getModel().fieldBackgroundColor.get(this)
        )
        (binding.gradientEffectView.background as GradientDrawable).colors = colors

        binding.textToCopy.apply {
            text = getModel().textToCopy
            setTextColor(getModel().componentStyle.computeTextColor(themeContext).get(viewContext))
        }

        binding.clipboardButton.apply {
            setText(getModel().componentStyle.copyButtonText)
            // With no icon in the style, the button keeps whatever icon it already has.
            getModel().componentStyle.copyButtonIcon?.let { setIcon(it) }
            setTextStyle(R.style.TextStyle4_Bold)
            setOverrideTextColor(getModel().componentStyle.computeCopyButtonTextColor(themeContext))
            setIconColor(getModel().componentStyle.computeCopyButtonIconColor(themeContext))
        }
    }
}
