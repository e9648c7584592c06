package com.syrino.android.features.talrinor.components.checklistitem

import android.view.View
import app.dispatch3.CallbackDispatcher
import app.lambdas.BindingLambda
import app.ui.checklist.BackgroundImageAction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

/** A welcome checklist card of a suggestion; tapping it checks the item and follows the link. */
class SuggestionChecklistComponent(model: SuggestionChecklistModel)
    : ChecklistItemComponent<SuggestionChecklistComponent, SuggestionChecklistModel>(model)
{
    companion object
    {
        @JvmStatic
        fun create() = SuggestionChecklistComponent(SuggestionChecklistModel())
    }

    val binding by AutoComponentViewBinding(this) { BindingLambda(this, 14)() as ComponentSuggestionChecklistBinding }

    override val checklistBinding: ComponentChecklistItemBinding
        get() = binding.checkboxLayout

    override fun getLayoutResource(): Int = R.layout.component_suggestion_checklist

    override fun onInitializeLayout(view: View)
    {
        super.onInitializeLayout(view)
        view.setOnClickListener { CallbackDispatcher<Any?>(this, model, 8).accept(null) }
    }

    override fun onPopulateView()
    {
        super.onPopulateView()
        with(binding.suggestionTitle) {
            text = model.suggestion.title
            toggleStrikethrough(model.shouldStrikethrough)
            alpha = model.alphaFactor
        }
        BackgroundImageAction(model, 0).invoke(binding.spaceImage)
    }
}
