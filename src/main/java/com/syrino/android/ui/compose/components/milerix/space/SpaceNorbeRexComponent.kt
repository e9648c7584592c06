/*
 * Builds a space link card by passing NorbeRexLayout a scope made from the style, a content lambda
 * and an optional thumbnail lambda. The content lambda reads the model and the style's isSmall
 * flag to choose which text and button to draw. The thumbnail lambda is null when there is no
 * usable URL. Four previews render the card for each style from the preview parameter provider,
 * covering each mix of thumbnail and action button.
 */
package com.syrino.android.ui.compose.components.milerix.space

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent
import com.syrino.android.ui.compose.components.milerix.NorbeRexLayout
import com.syrino.android.ui.compose.components.milerix.NorbeRexScopeImpl
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.NorbeRexStylePreviewParameterProvider
import com.syrino.android.ui.compose.components.milerix.Thumbnail
import com.syrino.android.ui.compose.components.milerix.Button
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Title

/**
 * Renders a space link as an embedded link card: the avatar and title always fill the main slot,
 * the subtitle and any action button only in medium and large styles, and the
 * thumbnail slot appears only for a non-blank thumbnail URL. Layout and colors come from the given
 * style through the scope.
 */
@Composable
fun SpaceNorbeRexComponent(
    model: SpaceNorbeRexModel,
    style: NorbeRexStyle,
    modifier: Modifier = Modifier
) {
    NorbeRexLayout(
        modifier = modifier,
        scope = NorbeRexScopeImpl(
            style = style,
        ),
        content = {
            Avatar(avatarUrl = model.avatarUrl)
            Title(model.title)
            if (!style.isSmall) {
                // A small style skips both the subtitle and the button, even when actionText is
                // set.
                Subtitle(model.subtitle)
                // The button is drawn only for a non-null actionText, so a null leaves no button
                // at all.
                model.actionText?.let { Button(it) }
            }
        },
        thumbnail = model.thumbnailUrl
            ?.takeIf { it.isNotBlank() }
            ?.let {
                {
                    // For a null, empty or whitespace-only URL such as "  ", takeIf yields null,
                    // so the layout gets no thumbnail lambda; otherwise this lambda captures the
                    // checked URL.
                    Thumbnail(
                        thumbnailUrl = it,
                    )
                }
            }
    )
}

/**
 * Draws the avatar at a fixed 24 dp, with 8 dp of bottom padding that sets its gap from the title
 * below.
 */
@Composable
internal fun Avatar(avatarUrl: String) {
    TemporaryAvatarComponent(
        avatarUrl = avatarUrl,
        size = 24.dp,
        modifier = Modifier.padding(bottom = 8.dp)
    )
}

/**
 * This preview and the next pass a thumbnail URL, so the thumbnail slot is filled.
 */
@Preview
@Composable
internal fun PreviewWithThumbnail(
    @PreviewParameter(NorbeRexStylePreviewParameterProvider::class) style: NorbeRexStyle
) {
    MNTheme {
        SpaceNorbeRexComponent(
            model = SpaceNorbeRexModel(
                avatarUrl = "",
                title = MNString.fromString("Space title"),
                subtitle = MNString.fromString("Space description"),
                thumbnailUrl = "https://images.example/thumbnail.png",
            ),
            style = style,
        )
    }
}

/**
 * Setting actionText shows the Join button for every style except small ones.
 */
@Preview
@Composable
internal fun PreviewWithThumbnailAndButton(
    @PreviewParameter(NorbeRexStylePreviewParameterProvider::class) style: NorbeRexStyle
) {
    MNTheme {
        SpaceNorbeRexComponent(
            model = SpaceNorbeRexModel(
                avatarUrl = "",
                title = MNString.fromString("Space title"),
                subtitle = MNString.fromString("Space description"),
                actionText = MNString.fromString("Join"),
                thumbnailUrl = "https://images.example/thumbnail.png",
            ),
            style = style,
        )
    }
}


/**
 * Leaves thumbnailUrl at its null default, so no thumbnail lambda is passed.
 */
@Preview
@Composable
internal fun PreviewWithoutThumbnail(
    @PreviewParameter(NorbeRexStylePreviewParameterProvider::class) style: NorbeRexStyle
) {
    MNTheme {
        SpaceNorbeRexComponent(
            model = SpaceNorbeRexModel(
                avatarUrl = "",
                title = MNString.fromString("Space title"),
                subtitle = MNString.fromString("Space description"),
            ),
            style = style,
        )
    }
}


/**
 * With a small style this shows only the avatar and title, because the button shares the
 * subtitle's isSmall check.
 */
@Preview
@Composable
internal fun PreviewWithoutThumbnailAndWithButton(
    @PreviewParameter(NorbeRexStylePreviewParameterProvider::class) style: NorbeRexStyle
) {
    MNTheme {
        SpaceNorbeRexComponent(
            model = SpaceNorbeRexModel(
                avatarUrl = "",
                title = MNString.fromString("Space title"),
                subtitle = MNString.fromString("Space description"),
                actionText = MNString.fromString("Join"),
            ),
            style = style,
        )
    }
}
