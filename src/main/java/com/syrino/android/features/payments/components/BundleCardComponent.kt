package com.syrino.android.features.payments.components

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.databinding.ComponentBundleCardBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import payments.listeners.BundleCardBindingLambda
import payments.listeners.BundleCardClickListener
import payments.listeners.BundlePrimaryButtonBinder
import ui.bindings.ViewBindingLambda

/**
 * A bundle's card: its header image or video, sales pitch, purchased badge and buy button. Tapping the card
 * asks for the bundle's details; the button, for its plan.
 */
class BundleCardComponent(model: BundleCardModel) : BaseComponent<BundleCardComponent, BundleCardModel>(model)
{
    val binding by AutoComponentViewBinding(this) { ViewBindingLambda(this, 7)() as ComponentBundleCardBinding }

    override fun getLayoutResource(): Int = R.layout.component_bundle_card

    override fun onInitializeLayout(rootView: View)
    {
        rootView.setOnClickListener(BundleCardClickListener(this, 0))
        binding.primaryButton.setOnClickListener(BundleCardClickListener(this, 1))
    }

    override fun onPopulateView()
    {
        rootView.findViewById<TextView>(R.id.title_text).text = model.title
        rootView.findViewById<TextView>(R.id.price_amount).text = model.price.get(rootView.context)
        binding.headerLayout.visible(model.hasHeader())
        if (model.hasHeader()) BundleCardBindingLambda(this, 0)(binding.headerLayout)
        binding.salesPitchText.visible(model.hasSalesPitch())
        if (model.hasSalesPitch()) BundleCardBindingLambda(this, 1)(binding.salesPitchText)
        binding.purchasedBadge.visible(model.hasPurchasedBadge())
        if (model.hasPurchasedBadge()) BundleCardBindingLambda(this, 2)(binding.purchasedBadge)
        binding.primaryButton.visible(model.hasButton())
        if (model.hasButton()) BundlePrimaryButtonBinder(this)(binding.primaryButton)
    }

    override fun onRenderLayout() {}
}
