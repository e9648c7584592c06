/*
 * Renders a poll card in the NorbeRex layout and picks its content from the size in the style. The
 * public composable builds a scope from the style and passes NorbeRexLayout a body lambda and a
 * thumbnail lambda. The other content functions are extensions on that scope, so they read style
 * from it. Small cards show the title above a fixed-size media box labelled with the poll string.
 * Medium and large cards show the space tag beside an answer prompt, with a full-width media box
 * labelled with the title. Two JvmName wrappers call the scoped functions with the scope passed as
 * an ordinary parameter.
 */
package com.syrino.android.ui.compose.components.milerix.poll

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.constants.NorbeRexSizes
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNColor
import com.syrino.android.ui.compose.components.milerix.NorbeRexLayout
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.NorbeRexScopeImpl
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.NorbeRexStylePreviewParameterProvider
import com.syrino.android.ui.compose.components.milerix.SmallContentLayout
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponent
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyleMedium
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The scope built here from style is the one every extension below reads, so all parts of one card
 * share the same sizes and typography.
 */
@Composable
fun PollNorbeRexComponent(
    model: PollNorbeRexModel,
    style: NorbeRexStyle,
    modifier: Modifier = Modifier
) {
    // The body and thumbnail lambdas are passed by position after the named arguments, so their
    // order must match NorbeRexLayout's parameter order.
    NorbeRexLayout(
        scope = NorbeRexScopeImpl(style),
        modifier = modifier,
        {
            // Exhaustive over NorbeRexSizes; adding a size makes this when fail to compile
            // until it is handled here.
            when (style.sizes) {
                NorbeRexSizes.SMALL -> SmallContent(model)
                // Medium and large share one body and differ only through the size values the
                // style carries, such as the width and media height that ThumbnailArea reads.
                NorbeRexSizes.MEDIUM, NorbeRexSizes.LARGE -> MediumLargeContent(model)
            }
        },
        { ThumbnailArea(model) },
    )
}

/**
 * Draws a coloured media box with a centred, outlined label. It serves as the card's thumbnail
 * and, for small cards, also as the bottom area of SmallContent.
 */
@Composable
private fun NorbeRexScope.ThumbnailArea(model: PollNorbeRexModel) {
    // Small cards use a fixed media box; medium and large span the full card width
    val (boxWidth, boxHeight) = when (style.sizes) {
        NorbeRexSizes.SMALL -> style.sizes.mediaWidth to style.sizes.mediaHeight
        NorbeRexSizes.MEDIUM, NorbeRexSizes.LARGE -> style.sizes.width to style.sizes.mediaHeight
    }
    // The space tag's accent colour fills the whole box, and the label is centred both
    // horizontally and vertically inside it.
    Row(
        modifier = Modifier
            .background(model.spaceTagModel.accentColor.get())
            .width(boxWidth)
            .height(boxHeight),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Small cards already show the title in SmallContent's top area, so the box shows the
        // generic poll string. Medium and large bodies have no title line, so the title goes here.
        val buttonText = when (style.sizes) {
            NorbeRexSizes.SMALL -> MNString.fromStringRes(R.string.poll)
            NorbeRexSizes.MEDIUM, NorbeRexSizes.LARGE -> model.title
        }
        // White text sits inside a rounded outline in the theme border colour, with the accent
        // colour showing through behind it.
        TextComponent(
            modifier = Modifier
                .border(1.dp, MNTheme.colors.border, RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp),
            model = TextModel(
                text = buttonText,
                textColor = StaticColors.white
            ),
            style = style.resolveTypographySubtitle()
        )
    }
}

@Composable
internal fun NorbeRexScope.MediumLargeContent(model: PollNorbeRexModel) {
    // SpaceBetween puts the space tag at the start of the full-width row and the answer prompt at
    // the end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The medium space tag style is used for both medium and large cards.
        SpaceTagComponent(model.spaceTagModel, SpaceTagStyleMedium())
        // The prompt is a filled rounded chip in the theme button colour, unlike the outlined
        // label in ThumbnailArea.
        TextComponent(
            modifier = Modifier
                .background(MNTheme.colors.theme.buttonColor, shape = RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp),
            model = TextModel(
                text = MNString.fromStringRes(R.string.answer_poll),
                textColor = StaticColors.white
            ),
            style = style.resolveTypographySubtitle()
        )
    }
}

@Composable
internal fun NorbeRexScope.SmallContent(model: PollNorbeRexModel) {
    // Stacks the title above the same media box that ThumbnailArea draws.
    SmallContentLayout(
        topArea = {
            TextComponent(
                model = TextModel(text = model.title),
                style = style.resolveTypographySubtitle()
            )
        },
        bottomArea = { ThumbnailArea(model) }
    )
}


/**
 * Renders once for each style supplied by NorbeRexStylePreviewParameterProvider, so the size
 * branches above can be checked side by side.
 */
@Preview
@Composable
internal fun Preview(
    @PreviewParameter(NorbeRexStylePreviewParameterProvider::class) style: NorbeRexStyle
) {
    // The accent colour set here is what ThumbnailArea paints behind its label.
    val spaceTagModel = SpaceTagModel(
        label = MNString.fromString("SpaceTag"),
        avatar = ImageModel.simpleAvatarImageModel("https://images.example/avatar.gif"),
        accentColor = MNTheme.colors.theme.linkColor.toMNColor(),
    )
    PollNorbeRexComponent(
        model = PollNorbeRexModel(
            spaceTagModel = spaceTagModel,
            title = MNString.fromString("Winter Art Show 2023"),
        ),
        style = style
    )
}

/** The small content with the scope passed as the first argument, as the plan link's is. */
@Composable
@JvmName("SmallContentInScope")
internal fun SmallContent(scope: NorbeRexScope, model: PollNorbeRexModel) = scope.SmallContent(model)

/** The medium and large content with the scope passed as the first argument, as the plan link's is. */
@Composable
@JvmName("MediumLargeContentInScope")
internal fun MediumLargeContent(scope: NorbeRexScope, model: PollNorbeRexModel) = scope.MediumLargeContent(model)
