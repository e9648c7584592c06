/*
 * Builds one of two search screen sections from the fragment model, chosen by kind, and returns a
 * new instance on each call.
 */
package app.search

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.components.BadgeListModel

import app.handlers.DataFetchedHandler

// kind 0 builds the badge list, any other kind the highlighted hashtags section.
class SearchSectionFactory(private val model: SearchFragmentModel, private val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? {
        return when (kind) {
            // Badges are read from the model at call time, so each call reflects its current
            // state.
            0 -> BadgeListModel().also { it.setBadges(model.createBadges()) }
            else -> HighlightedHashtags(
                PagePaginator(AppConfig.highlightedHashtagPageSize),
                model.isPanelVisibleHandler
            ).also {
                // The fetched-data handler is set after construction because it takes the new
                // section itself as an argument.
                it.onDataFetchedHandler = DataFetchedHandler(model, it, 16)
            }
        }
    }
}
