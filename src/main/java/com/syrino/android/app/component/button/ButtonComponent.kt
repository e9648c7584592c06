/*
 * Renders a ButtonModel into the component_button layout. onRenderLayout applies the model's style
 * and enabled flag: background, text appearance, color and caps, size, spinner color, stroke and
 * corner radius. onPopulateView sets the icon and the text. Layout initialization and enable
 * changes both call back into onRenderLayout, so the style is reapplied each time.
 */
package com.syrino.android.app.component.button

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

open class ButtonComponent(model: ButtonModel) :
    BaseComponent<ButtonComponent, ButtonModel>(model) {

    override fun getModel(): ButtonModel = super.getModel()

    /**
     * The binding is built from rootView, so it should only be read once a root view exists.
     */
    val b: ComponentButtonBinding by AutoComponentViewBinding(this) { ComponentButtonBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_button

    override fun onInitializeLayout(view: View) {
        // Reuses the full style pass, so a freshly inflated view is styled the same way as any
        // later re-render.
        onRenderLayout()
        b.button.isEnabled = model.isEnabled
    }

    override fun onPopulateView() {
        b.button.apply {
            // A zero iconResId means no icon, and any icon left from an earlier populate is
            // cleared.
            if (model.hasIcon) {
                setIcon(
                    model.iconResId,
                    model.componentStyle.computeIconColor(themeContext),
                    model.iconAlignment,
                    model.componentStyle.iconTextPadding)
            } else {
                clearIcon()
            }
            // isHtmlText decides which setter interprets buttonText, and the model's setHtmlText
            // sets both together.
            if (model.isHtmlText) {
                setHtmlText(model.buttonText)
            } else {
                setText(model.buttonText)
            }
        }
    }

    override fun onRenderLayout() {
        b.button.apply {
            setBackgroundColor(model.componentStyle.computeBackgroundColor(themeContext))

            setTextAppearance(model.componentStyle.textStyleResId)
            setTextColor(model.componentStyle.computeTextColor(themeContext))
            setTextAllCaps(model.componentStyle.textIsAllCaps)

            setSize(model.componentStyle.buttonSize)
            setIconSize(model.componentStyle.iconSize)

            setSpinnerColor(model.componentStyle.computeSpinnerColor(themeContext))

            val strokeColor = model.componentStyle.computeStrokeColor(themeContext)
            // An empty stroke color means no border, so the stroke is removed, which also drops a
            // border left by an earlier style.
            if (strokeColor.isNotEmpty()) {
                setDefaultStroke(strokeColor)
            } else {
                removeStroke()
            }
            setCornerRadius(resolveDimen(model.componentStyle.cornerRadius))

            isEnabled = model.isEnabled
        }
    }

    override fun onEnableChanged(enabled: Boolean) {
        super.onEnableChanged(enabled)
        // onRenderLayout reads the binding, so it is skipped until a root view exists.
        if (hasRootView()) {
            onRenderLayout()
        }
    }

    /**
     * Only the spinner's visibility is set here, and its color comes from onRenderLayout.
     */
    override fun onShowSpinner(busy: Boolean) {
        b.button.showSpinner(busy)
    }

}
