package com.syrino.android.ui.components

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import app.html.callbacks.BindingFunction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentShadowBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A soft shadow strip, dark at its top edge and fading out downwards, that sits under a header or
 * bar to lift it off the content below.
 */
class ShadowComponent @JvmOverloads constructor(model: ViewComponentModel = ViewComponentModel()) :
    BaseComponent<ShadowComponent, ViewComponentModel>(model) {

    private val binding: ComponentShadowBinding
        get() = BindingFunction(this, 5).invoke() as ComponentShadowBinding

    override fun getLayoutResource(): Int = R.layout.component_shadow

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() = Unit

    override fun onRenderLayout() {
        val root = binding.root
        root.layoutParams = root.layoutParams?.apply {
            height = root.resources.getDimensionPixelSize(R.dimen.pixel_4dp)
        }
        root.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ContextCompat.getColor(root.context, R.color.black_alpha15),
                ContextCompat.getColor(root.context, R.color.black_alpha0),
            ),
        )
    }
}
