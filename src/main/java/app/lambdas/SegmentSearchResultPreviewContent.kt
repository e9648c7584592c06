/*
 * Composable preview content that stacks four fixed segment results in a top-aligned column: two
 * badge models followed by two member-category models. It shows both model variants together.
 */
package app.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.models.SearchResultSegmentModel

class SegmentSearchResultPreviewContent(
    private val badgeModelFirst: SearchResultSegmentModel.BadgeSegmentModel,
    private val badgeModelSecond: SearchResultSegmentModel.BadgeSegmentModel,
    private val categoryModelFirst: SearchResultSegmentModel.MemberCategorySegmentModel,
    private val categoryModelSecond: SearchResultSegmentModel.MemberCategorySegmentModel,
) {
    @Composable
    operator fun invoke() {
        // The rows appear in constructor order, with each badge model above the category models.
        Column(verticalArrangement = Arrangement.Top) {
            SearchResultSegmentComponent(badgeModelFirst)
            SearchResultSegmentComponent(badgeModelSecond)
            SearchResultSegmentComponent(categoryModelFirst)
            SearchResultSegmentComponent(categoryModelSecond)
        }
    }
}
