/*
 * Binds highlighted hashtag entries into hashtag list items for the search screen's suggestion
 * list. Each item's click goes to the search view model's hashtag handler.
 */
package com.syrino.android.features.search.screens

import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class HashtagBinder(private val fragment: SearchFragment): ComponentBinder<HighlightedHashtagData> {
    override fun createComponent(): BaseComponent<*, *> = HashtagListItemComponent(HashtagListItemModel())

    /**
     * This binder rejects entries whose isNotEmpty is false.
     */
    override fun canBind(data: HighlightedHashtagData): Boolean = data.isNotEmpty

    override fun populateComponent(component: BaseComponent<*, *>, data: HighlightedHashtagData) {
        (component as HashtagListItemComponent).model.apply {
            hashtagText = data.text
            // The handler is set again on every bind, so a reused component carries the current
            // handler.
            setOnHashtagListItemClickedHandler(fragment.viewModel.hashtagSelectedHandler)
        }
    }
}
