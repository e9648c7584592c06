package com.syrino.android.features.talrinor.components.checklistitem

import android.view.View
import app.components.bindings.CaseDispatchLambda
import app.dispatch3.CallbackDispatcher
import app.lambdas.BindingLambda
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

/** A welcome checklist card of a post; tapping it checks the item and opens the post. */
class PostChecklistComponent(model: PostChecklistModel)
    : ChecklistItemComponent<PostChecklistComponent, PostChecklistModel>(model)
{
    companion object
    {
        @JvmStatic
        fun create() = PostChecklistComponent(PostChecklistModel())
    }

    val binding by AutoComponentViewBinding(this) { BindingLambda(this, 13)() as ComponentPostChecklistBinding }

    override val checklistBinding: ComponentChecklistItemBinding
        get() = binding.checkboxLayout

    override fun getLayoutResource(): Int = R.layout.component_post_checklist

    override fun onInitializeLayout(view: View)
    {
        super.onInitializeLayout(view)
        view.setOnClickListener { CallbackDispatcher<Any?>(this, model, 7).accept(null) }
    }

    override fun onPopulateView()
    {
        super.onPopulateView()
        binding.itemTitle.text = model.title
        binding.itemTitle.visibility = if (model.title.isEmpty()) View.GONE else View.VISIBLE // the text then sits beside the circle
        binding.itemTitle.alpha = model.alphaFactor
        CaseDispatchLambda(model, 29).invoke(binding.itemDescription)
        binding.itemImage.visibility = if (model.imageUrl.isEmpty()) View.GONE else View.VISIBLE
        if (model.imageUrl.isNotEmpty()) binding.itemImage.loadThumbnail(model.imageUrl)
        binding.itemImage.alpha = model.alphaFactor
    }
}
