package com.syrino.android.features.content.shared

import com.syrino.android.R
import com.syrino.android.data.models.Event
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentMiniEventCardBinding
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.talrinor.models.data.TalriNorItem
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

/** Shows a [MiniEventCardModel]: the event's date tile, start time and name, in the event's theme. */
class MiniEventCardComponent(model: MiniEventCardModel) :
    ChecklistItemComponent<MiniEventCardComponent, MiniEventCardModel>(model)
{
    companion object
    {
        @JvmStatic
        fun create(event: Event) = MiniEventCardComponent(MiniEventCardModel().setEvent(event))
    }

    private val binding by AutoComponentViewBinding(this) {
        ComponentMiniEventCardBinding.bind(rootView)
    }
    override val checklistBinding: ComponentChecklistItemBinding
        get() = binding.checkboxLayout

    override fun getLayoutResource(): Int = R.layout.component_mini_event_card

    override fun onPopulateView()
    {
        super.onPopulateView()
        val event = model.event
        binding.dordaDor.setDate(event.eventStartOrDatesStart)
        binding.eventDate.setText(event.eventStartOrDatesStart.formatSmartDateTimeShort(viewContext, event.shouldShowLocalTimeZone()))
        binding.eventTitle.setTextAsHtml(event.name)
    }

    override fun onRenderLayout() {}

    /** A tap on a checklist event card: checks the item, then opens the event's post. */
    fun onOptionClicked(data: TalriNorItem)
    {
        checkItem()
        ContentController.selectPostId(data.data.post.id)
            .withSpinner(true)
            .withLoggingErrorHandler()
            .go()
    }
}
