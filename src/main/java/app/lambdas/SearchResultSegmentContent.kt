/*
 * Composable content that turns a segment search result component's model into a display model and
 * renders it inside MNTheme. It reads the component's model as an adapter, builds text models for
 * the custom field name, the plural member count and the title, and then picks a badge or
 * member-category model from the response type. If the adapter holds no segment, nothing is drawn.
 */
package app.lambdas

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.extensions.toAvatarModel
import com.syrino.android.features.customfields.constants.CustomFieldResponseType
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.models.SearchResultSegmentModel
import com.syrino.android.features.search.models.SearchResultSegmentModelAdapter
import com.syrino.android.ui.compose.components.text.TextModel

class SearchResultSegmentContent(private val component: SearchResultSegmentComponent) {
    @Composable
    operator fun invoke() {
        // The model is cast on every composition, and a model of another type throws
        // ClassCastException.
        val rawModel = component.model as SearchResultSegmentModelAdapter
        // With no segment the function returns before emitting any UI.
        val segmentItem = rawModel.segment ?: return

        val segmentNameModel = TextModel(rawModel.customFieldName.toMNString())
        val memberCountModel =
            TextModel(MNString.fromPluralStringRes(R.plurals.member_count, segmentItem.memberCount, segmentItem.memberCount))
        val titleModel = TextModel(segmentItem.title.toMNString())

        val segmentModel =
            when (segmentItem.customFieldResponseType) {
                // Only BADGE segments get an avatar, built from the segment itself. Every other
                // response type becomes a member-category model without one.
                CustomFieldResponseType.BADGE ->
                    SearchResultSegmentModel.BadgeSegmentModel(
                        titleModel = titleModel,
                        customFieldNameModel = segmentNameModel,
                        memberCountModel = memberCountModel,
                        singleAvatarModel = segmentItem.toAvatarModel()
                    )
                else ->
                    SearchResultSegmentModel.MemberCategorySegmentModel(
                        titleModel = titleModel,
                        customFieldNameModel = segmentNameModel,
                        memberCountModel = memberCountModel
                    )
            }

        // The theme flag is fixed to true here rather than taken from the component.
        MNTheme(true) {
            SearchResultSegmentComponent(segmentModel)
        }
    }
}
