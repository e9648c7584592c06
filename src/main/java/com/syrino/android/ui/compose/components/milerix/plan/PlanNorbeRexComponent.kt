/*
 * Draws a plan card from a PlanNorbeRexModel inside NorbeRexLayout and chooses between two content
 * variants by style.isSmall. Each variant gets the layout's scope as an explicit argument and
 * calls the scope's slot composables on it. Both variants share AvatarStack. The thumbnail slot is
 * built only from the model's URL. Two previews render the card with and without a thumbnail using
 * the same sizing.
 */
package com.syrino.android.ui.compose.components.milerix.plan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent
import com.syrino.android.ui.compose.components.milerix.NorbeRexLayout
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.NorbeRexScopeImpl
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Thumbnail
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.milerix.Button
import com.syrino.android.ui.compose.components.milerix.SmallContentLayout

/**
 * A new NorbeRexScopeImpl is built from style each time this composes, so the scope always matches
 * the style passed on that call.
 */
@Composable
fun PlanNorbeRexComponent(
    model: PlanNorbeRexModel,
    style: NorbeRexStyle,
    modifier: Modifier = Modifier,
) {
    // Small styles get the small content and medium/large styles the medium/large content, both
    // with the layout's receiver scope as this.
    NorbeRexLayout(
        scope = NorbeRexScopeImpl(style),
        modifier = modifier,
        content = { if (style.isSmall) SmallContent(this, model) else MediumLargeContent(this, model) },
        // The thumbnail slot is only offered when a thumbnail is available
        thumbnail = if (!model.thumbnailUrl.isNullOrBlank()){ { Thumbnail(model.thumbnailUrl) } }else null
    )
}

//=====================================================//
//                     Components
//=====================================================//
@Composable
internal fun AvatarStack(model: PlanNorbeRexModel) {
    // Only the first URL in avatarUrls is drawn. When the list is empty, the fixed string "url" is
    // passed instead, so the avatar is still emitted at 24dp with its bottom padding.
    TemporaryAvatarComponent(
        avatarUrl = model.avatarUrls.firstOrNull() ?: "url",
        size= 24.dp,
        modifier = Modifier.padding(bottom = 8.dp)
    )
}

/**
 * The small variant shows only the title, rendered as a subtitle in the top area, and the avatar
 * in the bottom area. Price and the plan button are left out.
 */
@Composable
internal fun SmallContent(
    scope: NorbeRexScope,
    model: PlanNorbeRexModel,
) {
    scope.SmallContentLayout(
        topArea = { Subtitle(model.title) },
        bottomArea = { AvatarStack(model) }
    )
}

/**
 * The avatar, title and row are emitted one after another without a container of their own, so the
 * layout that invokes this content decides how they stack.
 */
@Composable
internal fun MediumLargeContent(
    scope: NorbeRexScope,
    model: PlanNorbeRexModel,
) {
    AvatarStack(model)
    scope.Title(model.title)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // Both columns take weight 1f, so each gets half the row's width. For example, a 300dp row
        // gives 150dp to the price and 150dp to the button.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
        ) {
            scope.Subtitle(model.price)
        }
        // End alignment pushes the button to the right edge of its half, while the row's Bottom
        // alignment lines it up with the bottom of the price column.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            scope.Button(MNString.fromStringRes(R.string.see_plan))
        }
    }
}

//=====================================================//
//                     Previews
//=====================================================//
@Preview
@Composable
internal fun PreviewWithThumbnail(
    style: NorbeRexStyle
) {
    // A blank thumbnail URL in the second preview leaves out the thumbnail, so the two previews
    // show both branches at the same 1.91 ratio.
    MNTheme{
        // With a 1.91 aspect ratio, the height is the width divided by 1.91. For example, 382dp
        // wide gives 200dp tall. The background is black at 5% alpha.
        PlanNorbeRexComponent(
            model = PlanNorbeRexModel(
                thumbnailUrl = "https://dummyimage.com/600x400/000/fff",
                price = MNString.fromString("Free for everyone"),
                avatarUrls = listOf("https://dummyimage.com/600x400/000/fff"),
                title = MNString.fromString("Group title"),

            ),
            style = style,
            modifier = Modifier.Companion
                .fillMaxWidth()
                .aspectRatio(1.91f)
                .background(
                    Color.Companion.Black.copy(0.05f),
                    
                )
        )
    }
}

@Preview
@Composable
internal fun PreviewWithoutThumbnail(
    style: NorbeRexStyle
) {
    MNTheme{
        // "" is blank, so isNullOrBlank is true and the component passes null for the thumbnail
        // slot.
        PlanNorbeRexComponent(
            model = PlanNorbeRexModel(
                thumbnailUrl = "",
                price = MNString.fromString("Free for everyone"),
                avatarUrls = listOf("https://dummyimage.com/600x400/000/fff"),
                title = MNString.fromString("Group title"),

            ),
            style = style,
            modifier = Modifier.Companion
                .fillMaxWidth()
                .aspectRatio(1.91f)
                .background(
                    Color.Companion.Black.copy(0.05f),
                    
                )
        )
    }
}
