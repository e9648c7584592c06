package com.syrino.android.ui.compose.components.badgebar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel

/** The badge bar's look: the avatar style of its badges. */
interface BadgeBarStyle {
    val avatarStyle: BadgeSingleAvatarStyle
}

/** Small square badges. */
class DefaultBadgeBarStyle(
    override val avatarStyle: BadgeSingleAvatarStyle = BadgeSingleAvatarStyle(SingleAvatarSize.SMALL),
) : BadgeBarStyle

/**
 * The title over a row of badges; a click on a badge hands it to [onItemSelected], and the
 * see-more button at the end calls [onRightActionClick].
 */
@Composable
fun BadgeBarComponent(
    model: BadgeBarModel,
    modifier: Modifier = Modifier,
    style: BadgeBarStyle = DefaultBadgeBarStyle(),
    onItemSelected: (BadgeBarItemModel) -> Unit = {},
    onRightActionClick: () -> Unit = {},
) {
    val avatarStyle = style.avatarStyle
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
        TextComponent(model = model.title, style = MNTheme.newTypography.titleSmall)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
            items(model.items, key = { it.badgeId }) { item ->
                SingleAvatarComponent(item.avatar, avatarStyle, onClick = { onItemSelected(item) })
            }
            if (model.showSeeMore) {
                item {
                    Box(
                        modifier = Modifier
                            .size(avatarStyle.size.diameter)
                            .clip(RoundedCornerShape(avatarStyle.shape.cornerRadius))
                            .clickable(onClick = onRightActionClick)
                            .background(MNTheme.colors.fillSecondary),
                        contentAlignment = Alignment.Center
                    ) {
                        val chevron = if (LocalLayoutDirection.current == LayoutDirection.Ltr) R.drawable.chevron_forward_24
                        else R.drawable.chevron_back_24
                        IconComponent(IconModel(chevron, MNTheme.colors.icon, MNString.EMPTY))
                    }
                }
            }
        }
    }
}

/** The badge bar of a profile, in the app's theme colours as a view's compose content. */
@Composable
fun BadgeBar(
    model: BadgeBarModel,
    onItemClick: (BadgeBarItemModel) -> Unit,
    onSeeMoreClick: () -> Unit,
) = MNTheme {
    BadgeBarComponent(model, onItemSelected = onItemClick, onRightActionClick = onSeeMoreClick)
}

@Composable
internal fun BadgeBarComponentPreview() = MNTheme {
    val avatar = SingleAvatarModel(ImageModel.simpleAvatarImageModel(""))
    BadgeBarComponent(
        BadgeBarModel(TextModel(MNString.fromString("Badges")), (1L..5L).map { BadgeBarItemModel(it, avatar) }, true)
    )
}
