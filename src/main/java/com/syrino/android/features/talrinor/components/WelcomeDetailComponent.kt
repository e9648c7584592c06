package com.syrino.android.features.talrinor.components

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.callbacks3.UiAction
import app.lambdas.BindingLambda
import app.ui.handlers.ClickHandler
import com.syrino.android.R
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Introduces the welcome checklist. Closing it hides the card and records on the user that it is
 * not to be shown again.
 */
class WelcomeDetailComponent(model: WelcomeDetailModel) : BaseComponent<WelcomeDetailComponent, WelcomeDetailModel>(model)
{
    val binding by AutoComponentViewBinding(this) { BindingLambda(this, 11)() as ComponentWelcomeDetailBinding }

    override fun getLayoutResource(): Int = R.layout.component_welcome_detail

    override fun onInitializeLayout(rootView: View)
    {
        model.setOnCloseButtonClickHandler(UiAction(this, 16))
        TextView(rootView.context).apply {
            setText(R.string.welcome_checklist)
            binding.root.addView(this)
        }
        TextView(rootView.context).apply {
            setText(R.string.close)
            setOnClickListener(ClickHandler(this@WelcomeDetailComponent, 24))
            binding.root.addView(this, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))
        }
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
