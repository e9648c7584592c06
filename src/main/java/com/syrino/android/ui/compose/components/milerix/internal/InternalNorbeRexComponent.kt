/*
 * Renders a link-style card from an InternalNorbeRexModel, choosing the layout from NorbeRexStyle.
 * NorbeRexLayout receives a NorbeRexScopeImpl built from that same style, a content lambda and an
 * optional thumbnail lambda. The content functions are NorbeRexScope extensions, so Title,
 * Subtitle and Thumbnail are resolved against that scope. Small styles split title and subtitle
 * into two areas, while the other styles stack title, subtitle and a space tag. Two preview
 * helpers build sample models inside MNTheme, and two JVM-named wrappers expose the scope as an
 * ordinary first argument.
 */
package com.syrino.android.ui.compose.components.milerix.internal

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNColor
import com.syrino.android.ui.compose.components.milerix.NorbeRexLayout
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.NorbeRexScopeImpl
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.SmallContentLayout
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Thumbnail
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponent
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyleMedium

/**
 * The style is read twice, once to build the scope and once to pick the content, so both come from
 * the same value on each call.
 */
@Composable
fun InternalNorbeRexComponent(
    model: InternalNorbeRexModel,
    style: NorbeRexStyle,
    modifier: Modifier = Modifier
) {
    // The arguments are positional, so their order must follow NorbeRexLayout's parameters: scope,
    // modifier, content slot, then the nullable thumbnail slot.
    NorbeRexLayout(
        NorbeRexScopeImpl(style),
        modifier,
        {
            // Only isSmall is checked, so every style that is not small, medium or large alike,
            // gets the stacked content with the space tag; the small layout never shows the space
            // tag.
            if (style.isSmall) SmallContent(model = model) else MediumLargeContent(model = model)
        },
        // The thumbnail slot is only provided when there is a usable thumbnail URL
        if (!model.thumbnailUrl.isNullOrBlank()) {
            { Thumbnail(model.thumbnailUrl) }
        } else {
            // Passing null rather than an empty slot lets NorbeRexLayout tell that there is no
            // thumbnail; a null, empty or whitespace-only URL all end up here.
            null
        }
    )
}

@Composable
internal fun NorbeRexScope.SmallContent(
    model: InternalNorbeRexModel
) {
    // Title and subtitle go into separate top and bottom areas of SmallContentLayout rather than
    // being emitted one after the other.
    SmallContentLayout(
        topArea = { Title(model.title) },
        bottomArea = { Subtitle(model.subtitle) }
    )
}

@Composable
internal fun NorbeRexScope.MediumLargeContent(
    model: InternalNorbeRexModel
) {
    Title(model.title)
    Subtitle(model.subtitle)
    // The space tag always uses the medium tag style, whatever the card size.
    SpaceTagComponent(model = model.spaceTagModel, style = SpaceTagStyleMedium())
}

/**
 * This preview differs from PreviewWithThumbnail only in leaving thumbnailUrl at its null default,
 * which makes the component pass a null thumbnail slot.
 */
@Composable
internal fun PreviewWithoutThumbnail(
    style: NorbeRexStyle,
) {
    // The accent colour is read from MNTheme.colors here, before the MNTheme wrapper below is
    // entered.
    val model = SpaceTagModel(
        label = MNString.fromString("SpaceTag"),
        avatar = ImageModel.simpleAvatarImageModel(imageUrl = "https://images.example/avatar.gif"),
        accentColor = MNTheme.colors.theme.linkColor.toMNColor()
    )
    MNTheme() {
        InternalNorbeRexComponent(
            model = InternalNorbeRexModel(
                spaceTagModel = model,
                title = MNString.fromString("Title"),
                subtitle = MNString.fromString("Subtitle")
            ),
            style = style
        )
    }
}

@Composable
internal fun PreviewWithThumbnail(
    style: NorbeRexStyle,
) {
    val model = SpaceTagModel(
        label = MNString.fromString("SpaceTag"),
        avatar = ImageModel.simpleAvatarImageModel(imageUrl = "https://images.example/avatar.gif"),
        accentColor = MNTheme.colors.theme.linkColor.toMNColor()
    )
    MNTheme() {
        // A non-blank thumbnailUrl here makes the component pass the Thumbnail slot to
        // NorbeRexLayout.
        InternalNorbeRexComponent(
            model = InternalNorbeRexModel(
                spaceTagModel = model,
                title = MNString.fromString("Title"),
                subtitle = MNString.fromString("Subtitle"),
                thumbnailUrl = "https://images.example/thumbnail.png"
            ),
            style = style
        )
    }
}

/** The small content with the scope passed as the first argument, as the plan link's is. */
@Composable
@JvmName("SmallContentInScope")
internal fun SmallContent(scope: NorbeRexScope, model: InternalNorbeRexModel) = scope.SmallContent(model)

/** The medium and large content with the scope passed as the first argument, as the plan link's is. */
@Composable
@JvmName("MediumLargeContentInScope")
internal fun MediumLargeContent(scope: NorbeRexScope, model: InternalNorbeRexModel) = scope.MediumLargeContent(model)
