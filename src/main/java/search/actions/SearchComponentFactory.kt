/*
 * Builds one search component from a SearchFragment, with the type code choosing which factory
 * method is called.
 */
package search.actions

import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchComponentFactory(
        private val fragment: SearchFragment,
        private val type: Int) : () -> BaseComponent<*, *> {
    override fun invoke(): BaseComponent<*, *> {
        // For example, type 0 gives the start search component and 1 gives the results. Type 2 and
        // any other value, including out-of-range codes, fall through to the hashtag suggestions.
        return when (type) {
            TYPE_START_SEARCH -> fragment.createStartSearchComponent()
            TYPE_SEARCH_RESULTS -> fragment.createSearchResultsComponent()
            else -> fragment.createHashtagSearchSuggestionsComponent()
        }
    }

    companion object {
        /**
         * Builds the start search component.
         */
        const val TYPE_START_SEARCH: Int = 0

        /**
         * Builds the search results component.
         */
        const val TYPE_SEARCH_RESULTS: Int = 1

        /**
         * Builds the hashtag search suggestions component.
         */
        const val TYPE_HASHTAG_SEARCH_SUGGESTIONS: Int = 2
    }
}
