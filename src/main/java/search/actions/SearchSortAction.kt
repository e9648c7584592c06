/*
 * Sets the search sort that the model currently uses when this action runs.
 */
package search.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import java.io.Serializable

class SearchSortAction(private val model: SearchFragmentModel, private val sort: SearchFragmentModel.SearchSort, private val type: Int) : MNAction, Serializable {
    override fun runThrows() {
        // The type is matched against the SearchSortDialogConsumer constants, but every branch
        // assigns the same sort, so the type does not change the result.
        when (type) {
            SearchSortDialogConsumer.TYPE_RELEVANCE_DESC -> {
                model.currentSearchSortType = sort
            }
            SearchSortDialogConsumer.TYPE_DATE_CREATED_DESC -> {
                model.currentSearchSortType = sort
            }
            else -> {
                model.currentSearchSortType = sort
            }
        }
    }
}
