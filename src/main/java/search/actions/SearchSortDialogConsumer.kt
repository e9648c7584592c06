package search.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.search.viewmodel.SearchFragmentModel.SearchSort
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable
import java.util.ArrayList

/**
 * This class will build out a dialog that displays the sorting options - Top, Newest and Oldest -
 * with the currently selected sort shown in bold.
 */
class SearchSortDialogConsumer(
        private val spaceFilterActions: ArrayList<ActionWithTitle>,
        private val fragment: SearchFragment,
        private val model: SearchFragmentModel,
        private val relevanceDescSort: SearchSort,
        private val dateCreatedDescSort: SearchSort,
        private val dateCreatedAscSort: SearchSort) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(argument: Any?) {
        // The argument must be a BadgeModel or the cast throws, although the badge is not used
        // afterwards.
        val badgeModel = argument as BadgeModel

        SmallDialogBuilder()
                .apply {
                    withTitle(R.string.sorted_by)
                    // Each action is matched by comparing its resolved title to the localized sort
                    // labels, so an action whose title differs from those strings always gets the
                    // plain style.
                    spaceFilterActions.forEach { action ->
                        action.style = when (action.title.get(fragment)) {
                            // Only the action whose sort equals the current sort gets the bold
                            // style; a null from any branch falls back to NAVIGATION through the
                            // elvis operator.
                            MNString.fromStringRes(R.string.top_sort).get(fragment) -> if (model.currentSearchSortType == relevanceDescSort) ButtonStyle.NAVIGATION_BOLD else null
                            MNString.fromStringRes(R.string.newest_sort).get(fragment) -> if (model.currentSearchSortType == dateCreatedDescSort) ButtonStyle.NAVIGATION_BOLD else null
                            MNString.fromStringRes(R.string.oldest_sort).get(fragment) -> if (model.currentSearchSortType == dateCreatedAscSort) ButtonStyle.NAVIGATION_BOLD else null
                            else -> null
                        } ?: ButtonStyle.NAVIGATION
                        // Styles are assigned to the shared action objects themselves, so the
                        // values stay on them after the dialog closes.
                        addAction(action)
                    }
                }
                .show()
    }

    companion object {
        /**
         * This will represent the Relevance sort type.
         */
        const val TYPE_RELEVANCE_DESC: Int = 0

        /**
         * This will represent the Date Created (Newest) sort type.
         */
        const val TYPE_DATE_CREATED_DESC: Int = 1

        /**
         * This will represent the Date Created (Oldest) sort type.
         */
        const val TYPE_DATE_CREATED_ASC: Int = 2
    }
}
