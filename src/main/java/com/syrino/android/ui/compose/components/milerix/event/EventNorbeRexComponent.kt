/*
 * Renders an event as a NorbeRex card. The entry composable picks a content body by style, adds a
 * thumbnail slot only when the image URL is usable, and passes both to NorbeRexLayout along with a
 * scope built from the style. The two content bodies are NorbeRexScope extensions, so they can
 * only be called inside that scope. The plain-argument wrappers at the end forward to them and
 * need distinct JVM names, because each would otherwise compile to the same JVM signature as its
 * extension. Two previews build sample models, one with an image and one without.
 */
package com.syrino.android.ui.compose.components.milerix.event

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNColor
import com.syrino.android.ui.compose.components.milerix.Button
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

//region Main
@Composable
internal fun EventNorbeRexComponent(
    model: EventNorbeRexModel,
    style: NorbeRexStyle,
    modifier: Modifier = Modifier,
) {
    // Thumbnail slot is only provided when the event has an image
    val thumbnail: (@Composable NorbeRexScope.() -> Unit)? =
        if (!model.thumbnailUrl.isNullOrBlank()) {
            { Thumbnail(model.thumbnailUrl) }
        } else {
            // Passing null rather than an empty lambda means no thumbnail content is supplied at
            // all. A URL of " " counts as missing, just like null.
            null
        }
    // The arguments are positional: scope, the caller's modifier, the content lambda, then the
    // optional thumbnail slot. Their order must match NorbeRexLayout's parameters.
    NorbeRexLayout(
        NorbeRexScopeImpl(style),
        modifier,
        {
            // Small gets the compact title and subtitle layout. Every other style, including any
            // added to NorbeRexStyle later, falls through to the medium/large content.
            when (style) {
                NorbeRexStyle.Small -> SmallContent(model)
                else -> MediumLargeContent(model)
            }
        },
        thumbnail
    )
}

/**
 * Stacks the title and the short date line above a row that splits the width between the space tag
 * and the see-event button.
 */
@Composable
internal fun NorbeRexScope.MediumLargeContent(model: EventNorbeRexModel) {
    Title(model.title)
    Subtitle(model.formattedSmartDateTimeShort)
    // Bottom alignment lines up the lower edges of the tag and the button when their heights
    // differ.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom
    ) {
        // Both columns use weight 1f, so each takes half the row. For example, a 320 dp row gives
        // 160 dp to the tag and 160 dp to the button.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            SpaceTagComponent(
                model.spaceTagModel,
                SpaceTagStyleMedium()
            )
        }
        // End alignment pushes the button to the trailing edge of its half.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            // Only a label from the see_event string resource is passed at this call.
            Button(
                MNString.fromStringRes(R.string.see_event)
            )
        }
    }
}

/**
 * The compact body leaves out the space tag and the button. It shows only the title and the date
 * in the two areas of SmallContentLayout.
 */
@Composable
internal fun NorbeRexScope.SmallContent(model: EventNorbeRexModel) {
    SmallContentLayout(
        topArea = { Title(model.title) },
        bottomArea = { Subtitle(model.formattedSmartDateTimeShort) }
    )
}
//endregion


//region Preview
@Composable
internal fun PreviewWithThumbnail(style: NorbeRexStyle) {
    val spaceTagModel = SpaceTagModel(
        MNString.fromString("SpaceTag"),
        ImageModel.simpleAvatarImageModel("https://cdn.example/images/avatar.gif"),
        MNTheme.colors.theme.linkColor.toMNColor()
    )
    // The non-blank "url" makes the thumbnail slot non-null, so this preview shows the card with
    // an image.
    EventNorbeRexComponent(
        EventNorbeRexModel(
            formattedSmartDateTimeShort = MNString.fromString("Today \u2022 3:30AM"),
            spaceTagModel = spaceTagModel,
            title = MNString.fromString("Winter Art Show 2023"),
            thumbnailUrl = "url"
        ),
        style = style
    )
}

@Composable
internal fun PreviewWithoutThumbnail(style: NorbeRexStyle) {
    val spaceTagModel = SpaceTagModel(
        MNString.fromString("SpaceTag"),
        ImageModel.simpleAvatarImageModel("https://cdn.example/images/avatar.gif"),
        MNTheme.colors.theme.linkColor.toMNColor()
    )
    MNTheme {
        // No thumbnailUrl is given, so it defaults to null and the component passes no thumbnail
        // slot.
        EventNorbeRexComponent(
            EventNorbeRexModel(
                formattedSmartDateTimeShort = MNString.fromString("Today \u2022 3:30AM"),
                spaceTagModel = spaceTagModel,
                title = MNString.fromString("Winter Art Show 2023")
            ),
            style = style
        )
    }
}
//endregion

/** The small content with the scope passed as the first argument, as the plan link's is. */
@Composable
@JvmName("SmallContentInScope")
internal fun SmallContent(scope: NorbeRexScope, model: EventNorbeRexModel) = scope.SmallContent(model)

/** The medium and large content with the scope passed as the first argument, as the plan link's is. */
@Composable
@JvmName("MediumLargeContentInScope")
internal fun MediumLargeContent(scope: NorbeRexScope, model: EventNorbeRexModel) = scope.MediumLargeContent(model)
