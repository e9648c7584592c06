/*
 * Renders an external link preview card through NorbeRexLayout, choosing both the thumbnail slot
 * and the body from the model. A non-blank thumbnailUrl selects a Thumbnail and the compact
 * SmallContent body. Otherwise a video model gets play and size overlays, any other model gets no
 * thumbnail slot, and the body is MediumLargeContent. Both bodies share the Favicon row. The
 * preview functions build sample models for types 0, 1 and 2, and the scope-first wrappers expose
 * the two bodies to callers that hold a NorbeRexScope as a value.
 */
package com.syrino.android.ui.compose.components.milerix.external

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.ui.compose.components.milerix.Button
import com.syrino.android.ui.compose.components.milerix.NorbeRexLayout
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.NorbeRexScopeImpl
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.SmallContentLayout
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Thumbnail
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun ExternalNorbeRexComponent(
    model: ExternalNorbeRexModel,
    style: NorbeRexStyle,
    modifier: Modifier = Modifier
) {
    // The style is wrapped in a NorbeRexScopeImpl here so that the NorbeRexScope extension bodies
    // can read it, as Favicon does with style.resolveTypographySubtitle().
    NorbeRexLayout(
        NorbeRexScopeImpl(style),
        modifier,
        thumbnail = if (model.thumbnailUrl.isNotBlank()) {
            // A video link (type 1) gets the play button over its thumbnail.
            { Thumbnail(model.thumbnailUrl, showPlay = model.isVideo) }
        } else if (model.isVideo) {
            {
                // Without a thumbnail, the play button and video size overlay appear only for type
                // 1; an image link (type 2) gets no overlay here.
                PlayButton(style)
                VideoSize(style)
            }
        } else {
            // A null slot leaves the layout without a thumbnail; both PreviewImage (type 2) and
            // PreviewWithoutButtonWithoutVideo (type 0) land here because their thumbnailUrl is
            // blank.
            null
        },
        content = { ExternalContent(model) })
}

@Composable
internal fun NorbeRexScope.ExternalContent(model: ExternalNorbeRexModel) {
    // Links with a thumbnail use the compact layout
    if (model.thumbnailUrl.isNotBlank()) {
        // This branch shows only the title and the favicon row, so the subtitle and actionText are
        // not drawn even when they are set.
        SmallContent(model)
    } else {
        // Reached for every blank thumbnailUrl, whatever the type, so video and image links
        // without a thumbnail share this fuller body.
        MediumLargeContent(model)
    }
}

@Composable
internal fun NorbeRexScope.MediumLargeContent(model: ExternalNorbeRexModel) {
    Title(model.title)
    Subtitle(model.subtitle)
    Favicon(model)
    // The button appears only when actionText is non-null, and models built by fromAttachment
    // leave it null.
    model.actionText?.let { Button(it) }
}

@Composable
internal fun NorbeRexScope.SmallContent(model: ExternalNorbeRexModel) {
    // The title fills topArea and the favicon row goes into the trailing content slot.
    SmallContentLayout(
        topArea = { Title(model.title) },
    ) {
        Favicon(model)
    }
}

@Composable
private fun NorbeRexScope.Favicon(model: ExternalNorbeRexModel) {
    // Vertical centring keeps the 16 dp icon level with the single text line beside it.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The favicon is drawn as a fixed 16 dp square scaled to fit, with a greyed avatar
        // placeholder; both images carry an empty content description.
        @Suppress("MagicNumber")
        ImageComponent(
            ImageModel(
                UrlImage(
                    model.faviconUrl,
                    ImageScale.FIT,
                    AspectRatio.SQUARE,
                    placeholder = ImageResourceId(
                        R.drawable.greyed_default_avatar,
                        contentDescription = MNString.EMPTY
                    ),
                    contentDescription = MNString.EMPTY
                )
            ),
            Modifier.size(16.dp)
        )

        // The link name is clipped to one ellipsized line in the secondary text colour, set 4 dp
        // after the icon, with typography resolved from the scope's style.
        TextComponent(
            TextModel(
                model.linkName,
                textColor = MNTheme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            ),
            style.resolveTypographySubtitle(),
            modifier = Modifier.padding(start = 4.dp)
        )
    }
}

@Composable
internal fun PreviewImage(style: NorbeRexStyle) {
    // The previews are wrapped in MNTheme because Favicon reads MNTheme.colors.
    MNTheme {
        // Type 2 with a blank thumbnail gives no thumbnail slot and a MediumLargeContent body
        // without a button.
        ExternalNorbeRexComponent(
            ExternalNorbeRexModel(
                linkName = MNString.fromString("Example"),
                faviconUrl = "",
                title = MNString.fromString("Title"),
                subtitle = MNString.fromString("Subtitle"),
                type = 2,
                thumbnailUrl = ""
            ),
            style
        )
    }
}

@Composable
internal fun PreviewWithButtonWithVideo(style: NorbeRexStyle) {
    MNTheme {
        // Type 1 with a blank thumbnail gives the PlayButton and VideoSize overlays, plus a
        // MediumLargeContent body ending in a "Watch" button.
        ExternalNorbeRexComponent(
            ExternalNorbeRexModel(
                linkName = MNString.fromString("Example"),
                faviconUrl = "",
                title = MNString.fromString("Title"),
                subtitle = MNString.fromString("Subtitle"),
                type = 1,
                actionText = MNString.fromString("Watch"),
                thumbnailUrl = ""
            ),
            style
        )
    }
}

@Composable
internal fun PreviewWithoutButtonWithoutVideo(style: NorbeRexStyle) {
    MNTheme {
        // Type 0 is neither video nor image, so this preview shows no thumbnail slot and no
        // button.
        ExternalNorbeRexComponent(
            ExternalNorbeRexModel(
                linkName = MNString.fromString("Example"),
                faviconUrl = "",
                title = MNString.fromString("Title"),
                subtitle = MNString.fromString("Subtitle"),
                type = 0,
                thumbnailUrl = ""
            ),
            style
        )
    }
}

/** The small content with the scope passed as the first argument, as the plan link's is. */
@Composable
@JvmName("SmallContentInScope")
internal fun SmallContent(scope: NorbeRexScope, model: ExternalNorbeRexModel) = scope.SmallContent(model)

/** The medium and large content with the scope passed as the first argument, as the plan link's is. */
@Composable
@JvmName("MediumLargeContentInScope")
internal fun MediumLargeContent(scope: NorbeRexScope, model: ExternalNorbeRexModel) = scope.MediumLargeContent(model)
