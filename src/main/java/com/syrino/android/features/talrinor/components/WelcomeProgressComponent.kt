package com.syrino.android.features.talrinor.components

import android.view.View
import android.widget.TextView
import app.lambdas.BindingLambda
import com.syrino.android.R
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** One line: the welcome checklist's title and how much of it is done. */
class WelcomeProgressComponent(model: WelcomeProgressModel)
    : BaseComponent<WelcomeProgressComponent, WelcomeProgressModel>(model)
{
    val binding by AutoComponentViewBinding(this) { BindingLambda(this, 12)() as ComponentWelcomeProgressBinding }
    private var label: TextView? = null

    override fun getLayoutResource(): Int = R.layout.component_welcome_progress

    override fun onInitializeLayout(rootView: View)
    {
        label = TextView(rootView.context).also { binding.root.addView(it) }
    }

    override fun onPopulateView()
    {
        label?.text = "${resolveString(R.string.welcome_checklist)} \u00b7 ${model.progress}%"
    }

    override fun onRenderLayout() {}
}
