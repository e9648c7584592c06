package com.syrino.android.ui.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A vertical space or a horizontal line between components. Its view is a bare View built in
 * code, sized and painted from the model on each render.
 */
class DividerComponent(model: DividerModel) : BaseComponent<DividerComponent, DividerModel>(model) {

    companion object {
        @JvmStatic
        fun spaceDivider(@DimenRes height: Int) = DividerComponent(DividerModel().setHeight(height))

        @JvmStatic
        fun spaceDivider10dp() = spaceDivider(R.dimen.pixel_10dp)

        @JvmStatic
        fun spaceDivider20dp() = spaceDivider(R.dimen.pixel_20dp)

        @JvmStatic
        fun spaceDivider40dp() = spaceDivider(R.dimen.pixel_40dp)

        /** A space that grows to fill what its parent leaves free. */
        @JvmStatic
        fun spaceDividerFullWeight() = DividerComponent(DividerModel().setHeight(R.dimen.pixel_0dp).apply {
            fullWeight = true
        })

        /**
         * A 1dp line; an inline one sits flush in the flow, otherwise it keeps the default
         * horizontal margins.
         */
        @JvmStatic
        @JvmOverloads
        fun separator(color: MNColor, inline: Boolean = false): DividerComponent =
            separator(R.dimen.pixel_1dp, color, inline)

        /** The same line, [height] thick. */
        @JvmStatic
        @JvmOverloads
        fun separator(@DimenRes height: Int, color: MNColor, inline: Boolean = false): DividerComponent {
            val divider = DividerComponent(DividerModel().setHeight(height).showLine(color))
            if (!inline) divider.withDefaultHorizontalMargins()
            return divider
        }

        /** A line for light backgrounds, inset by the default horizontal margins. */
        @JvmStatic
        fun lineDividerLightBg() = separator(ifDarkLight(MNColor.grey_6, MNColor.borderColor))

        /** The same line across the full width. */
        @JvmStatic
        fun lineDividerLightBgFull() = separator(ifDarkLight(MNColor.grey_6, MNColor.borderColor), true)
    }

    override fun getLayoutResource(): Int = 0

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!hasRootView()) {
            attachRootView(View(inflater.context), inflater)
        }
        return rootView
    }

    override fun onInitializeLayout(rootView: View) = Unit

    override fun onPopulateView() = Unit

    override fun onRenderLayout() {
        val view = rootView
        val params = view.layoutParams ?: ViewGroup.LayoutParams(0, 0)
        params.height = view.resources.getDimensionPixelSize(model.height)
        params.width = model.width.get(view.context)
        if (params is LinearLayout.LayoutParams) {
            params.weight = if (model.fullWeight) 1f else 0f
        }
        view.layoutParams = params

        if (model.lineColor.isNotEmpty()) {
            view.setBackgroundColor(model.lineColor.get(view.context))
        } else {
            view.background = null
        }
    }
}
