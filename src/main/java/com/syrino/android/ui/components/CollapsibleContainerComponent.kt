package com.syrino.android.ui.components

import android.view.View
import app.callbacks3.UiAction
import app.html.callbacks.CollapsibleClickListener
import app.ui.checklist.BackgroundImageAction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCollapsibleContainerBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A header with a title and, while collapsed, a summary of the content; tapping it expands or
 * collapses the child components under it, fading them in or out.
 */
class CollapsibleContainerComponent(model: CollapsibleContainerModel) :
    BaseComponent<CollapsibleContainerComponent, CollapsibleContainerModel>(model) {

    private val children = arrayListOf<BaseComponent<*, *>>()

    val binding: ComponentCollapsibleContainerBinding
        get() = ComponentCollapsibleContainerBinding.bind(rootView)

    fun addChild(child: BaseComponent<*, *>): CollapsibleContainerComponent {
        children.add(child)
        if (hasRootView()) binding.expandedContainer.addView(child.createView(inflater, binding.expandedContainer))
        return this
    }

    override fun getLayoutResource(): Int = R.layout.component_collapsible_container

    override fun onInitializeLayout(view: View) {
        binding.headerTitle.setOnClickListener(CollapsibleClickListener(this, 0))
        binding.headerSummary.setOnClickListener(CollapsibleClickListener(this, 1))
        children.forEach { binding.expandedContainer.addView(it.createView(inflater, binding.expandedContainer)) }
    }

    override fun onPopulateView() = reRenderHeader()

    override fun onRenderLayout() = UiAction(this, 18).run()

    /** Shows the title, and the summary while collapsed. */
    fun reRenderHeader() {
        binding.headerTitle.setText(model.title)
        BackgroundImageAction(this, 1).invoke(binding.headerSummary)
        binding.headerSummary.visible(!model.isExpanded && model.contentSummary.isNotEmpty())
    }

    fun toggleExpansion(expand: Boolean) {
        model.setExpanded(expand)
        renderLayout()
    }
}
