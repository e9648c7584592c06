/*
 * Renders the see-more tile at the end of a badge bar. The tile is a clickable box, sized and
 * rounded like a single badge avatar and filled with the on-image profile color. It centers a
 * chevron whose direction follows the layout direction. Content is an extension on LazyItemScope,
 * so it can only be called from inside a lazy list item.
 */
package ui.badgebar.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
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
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

/**
 * Composable for the chevron button item in BadgeBar
 */
internal class BadgeBarSeeMoreItem(
    private val style: BadgeSingleAvatarStyle,
    private val onClick: () -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        Box(
            modifier = Modifier
                .size(style.size.diameter)
                .clip(RoundedCornerShape(style.shape.cornerRadius))
                .clickable(onClick = onClick)
                .background(MNTheme.colors.fillProfileOnImage),
            contentAlignment = Alignment.Center
        ) {
            // The forward chevron is used only for left-to-right layout; right-to-left layout gets
            // the back chevron.
            val iconResId = if (LocalLayoutDirection.current == LayoutDirection.Ltr) {
                R.drawable.chevron_forward_24
            } else {
                R.drawable.chevron_back_24
            }

            IconComponent(
                IconModel(
                    iconResId,
                    MNTheme.colors.iconOnImage,
                    MNString.EMPTY
                )
            )
        }
    }
}
