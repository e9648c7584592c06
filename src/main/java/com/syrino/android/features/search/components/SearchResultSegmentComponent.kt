/*
 * Renders one segment search result with Compose, either inside a list row view or directly as a
 * composable. The row class inflates a layout whose root is expected to be a ComposeView and hands
 * itself to SearchResultSegmentContent. It sets that content once when the layout is initialized
 * and again on each populate, so the newly bound model is shown. The composable draws a rounded
 * card with the custom field name tag, the title and the member count stacked on the left. It adds
 * a badge avatar on the right only for badge segments, and the preview shows both segment kinds
 * under the dark theme.
 */
package com.syrino.android.features.search.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import android.view.View
import androidx.compose.ui.platform.ComposeView
import app.lambdas.SearchResultSegmentContent

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.samples.SampleBadgeData
import com.syrino.android.features.search.models.SearchResultSegmentModel
import com.syrino.android.features.search.models.SearchResultSegmentModelAdapter
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.features.search.models.SearchResultSegmentModel.BadgeSegmentModel
import com.syrino.android.features.search.models.SearchResultSegmentModel.MemberCategorySegmentModel
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Row of the search results list that hosts the composable segment result; the binder fills its
 * model with the segment and the custom field name.
 */
class SearchResultSegmentComponent :
    BaseComponent<SearchResultSegmentComponent, SearchResultSegmentModelAdapter>(SearchResultSegmentModelAdapter()) {
    /**
     * Both setup methods use a safe cast to ComposeView, so if the layout's root were any other
     * view both calls would do nothing and the row would stay empty.
     */
    override fun getLayoutResource(): Int = R.layout.compose_view_layout

    /**
     * Gives the ComposeView its content as soon as the layout is initialized, before the first
     * populate call runs.
     */
    override fun onInitializeLayout(view: View) {
        (view as? ComposeView)?.setContent { SearchResultSegmentContent(this)() }
    }

    // The content reads the model when composed, so a row bound again is composed again.
    override fun onPopulateView() {
        (rootView as? ComposeView)?.setContent { SearchResultSegmentContent(this)() }
    }

    /**
     * No separate render step is needed, because all drawing happens inside the composable
     * content.
     */
    override fun onRenderLayout() = Unit
}

/**
 * Stateless card for one segment whose click handling belongs to the caller; with the default
 * empty lambda the whole card is still clickable, and a press shows feedback but runs nothing.
 */
@Composable
fun SearchResultSegmentComponent(
    model: SearchResultSegmentModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Modifier order matters here. The 2dp top padding comes before clip and background, so it is
    // a gap above the card rather than part of it. Clip comes before background and clickable, so
    // both the fill and the press ripple follow the 8dp rounded corners.
    Box(
        modifier = modifier
            .padding(top = 2.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder).get())
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The positional values after start fill top, end and bottom, giving 16dp on each side and
        // 12dp above and below. SpaceBetween pushes the avatar, when there is one, to the far
        // right.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, 12.dp, 16.dp, 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                verticalArrangement = Arrangement.Bottom
            ) {
                // Small tag behind the custom field name, with its own 2dp rounded fill sized to
                // the text plus 4dp of padding on each side.
                Box(
                    modifier = Modifier.background(
                        color = ifDarkLight(MNColor.white_alpha15, MNColor.semantic_placeholder).get(),
                        shape = RoundedCornerShape(2.dp)
                    ),
                    contentAlignment = Alignment.Center
                ) {
                    // copy keeps the model's text but replaces any color it carried with the
                    // theme's primary text color; the title and member count below are recolored
                    // the same way.
                    TextComponent(
                        model = model.customFieldNameModel.copy(textColor = MNTheme.colors.textPrimary),
                        style = MNTextStyle(MNTheme.typography.textStyle5.copy(fontWeight = FontWeight.Medium)),
                        modifier = Modifier.padding(start = 4.dp, end = 4.dp)
                    )
                }
                VerticalSpacer100()
                TextComponent(
                    model = model.titleModel.copy(textColor = MNTheme.colors.textPrimary),
                    style = MNTheme.newTypography.bodyBold
                )
                TextComponent(
                    model = model.memberCountModel.copy(textColor = MNTheme.colors.textSecondary),
                    style = MNTheme.newTypography.labelSmall
                )
            }
            // Smart cast: only BadgeSegmentModel exposes singleAvatarModel, so member category
            // segments render the text column alone.
            if (model is BadgeSegmentModel) {
                SingleAvatarComponent(
                    model = model.singleAvatarModel,
                    style = BadgeSingleAvatarStyle()
                )
            }
        }
    }
}

@Preview
@Composable
@Suppress("unused")
fun SegmentSearchResultPreview() {
    val typeBadgeModel = TextModel("Badges".toMNString())
    val typeCategoryModel = TextModel("Member Category".toMNString())
    // Counts of 1 and 2 exercise both the singular and plural member count strings across the
    // samples.
    val memberCountOneModel = TextModel(MNString.fromPluralStringRes(R.plurals.member_count, 1, 1))
    val memberCountTwoModel = TextModel(MNString.fromPluralStringRes(R.plurals.member_count, 2, 2))
    val titleBadge1Model = TextModel("Badge 1".toMNString())
    // Both badge samples reuse the first sample avatar, so only their title and member count
    // differ.
    val segmentBadgeModel1 = BadgeSegmentModel(
        titleModel = titleBadge1Model,
        customFieldNameModel = typeBadgeModel,
        memberCountModel = memberCountTwoModel,
        singleAvatarModel = SampleBadgeData.avatarModels().first(),
    )
    val titleBadge2Model = TextModel("Badge 2".toMNString())
    val segmentBadgeModel2 = BadgeSegmentModel(
        titleModel = titleBadge2Model,
        customFieldNameModel = typeBadgeModel,
        memberCountModel = memberCountOneModel,
        singleAvatarModel = SampleBadgeData.avatarModels().first(),
    )
    val titleCategory1Model = TextModel("Member Category 1".toMNString())
    val segmentCategoryModel1 = MemberCategorySegmentModel(
        titleModel = titleCategory1Model,
        customFieldNameModel = typeCategoryModel,
        memberCountModel = memberCountOneModel,
    )
    val titleCategory2Model = TextModel("Member Category 2".toMNString())
    val segmentCategoryModel2 = MemberCategorySegmentModel(
        titleModel = titleCategory2Model,
        customFieldNameModel = typeCategoryModel,
        memberCountModel = memberCountTwoModel,
    )
    MNTheme(
        darkTheme = true,
        content = {
            Column {
                // Four stacked samples cover each segment kind with each member count, all under
                // darkTheme = true.
                SearchResultSegmentComponent(model = segmentBadgeModel1)
                SearchResultSegmentComponent(model = segmentBadgeModel2)
                SearchResultSegmentComponent(model = segmentCategoryModel1)
                SearchResultSegmentComponent(model = segmentCategoryModel2)
            }
        }
    )
}
