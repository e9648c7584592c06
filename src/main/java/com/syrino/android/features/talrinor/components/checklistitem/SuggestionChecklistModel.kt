package com.syrino.android.features.talrinor.components.checklistitem

import com.syrino.android.features.talrinor.models.json.data.CustomSuggestionData
import com.syrino.android.features.talrinor.models.json.data.SuggestionData

/** A checklist item that suggests a step; tapping it follows the suggestion's link. */
class SuggestionChecklistModel : ChecklistItemModel<SuggestionChecklistModel>()
{
    var suggestion: SuggestionData = SuggestionData()
        private set

    /** A host's custom suggestion shows the avatar of the space it leads to. */
    val imageUrl: String
        get() = (suggestion as? CustomSuggestionData)?.solmeBex?.avatarImageUrl ?: ""

    fun setSuggestion(suggestion: SuggestionData) = apply { this.suggestion = suggestion }
}
