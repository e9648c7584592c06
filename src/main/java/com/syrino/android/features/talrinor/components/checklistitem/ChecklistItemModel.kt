package com.syrino.android.features.talrinor.components.checklistitem

import com.syrino.android.features.talrinor.models.data.TalriNorItem
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A card that is one item of the welcome checklist: it holds the item and whether the checklist
 * part shows. A checked item is struck through and dimmed while the checklist shows.
 */
abstract class ChecklistItemModel<T : ChecklistItemModel<T>> : BaseComponentModel<T>()
{
    lateinit var item: TalriNorItem
        private set
    var showChecklist: Boolean = false
        private set

    val checked: Boolean
        get() = ::item.isInitialized && item.completed

    val shouldStrikethrough: Boolean
        get() = showChecklist && checked

    val alphaFactor: Float
        get() = if (shouldStrikethrough) CHECKED_ALPHA else 1f

    @Suppress("UNCHECKED_CAST")
    fun setChecklistItem(item: TalriNorItem, showChecklist: Boolean): T
    {
        this.item = item
        this.showChecklist = showChecklist
        return this as T
    }

    companion object
    {
        const val CHECKED_ALPHA = 0.5f
    }
}
