package com.syrino.android.ui.compose.components.milerix

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.NorbeRexSizes.LARGE
import com.syrino.android.data.constants.NorbeRexSizes.MEDIUM
import com.syrino.android.data.constants.NorbeRexSizes.SMALL
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.empty
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Chooses the card arrangement from style.sizes: SMALL goes to SmallLayout and MEDIUM or LARGE to
 * MediumLargeLayout. In both, optionalSlot is drawn first and contentSlot second, and both slots
 * receive this same scope.
 */
@Composable
fun NorbeRexScope.NorbeRexLayout(
  modifier: Modifier = Modifier,
  contentSlot: @Composable NorbeRexScope.() -> Unit,
  optionalSlot: @Composable (NorbeRexScope.() -> Unit)? = null
)
{
  when(style.sizes)
  {
    SMALL ->
    {
      SmallLayout(this, modifier, contentSlot, optionalSlot)
    }
    MEDIUM, LARGE ->
    {
      MediumLargeLayout(this, modifier, contentSlot, optionalSlot)
    }
  }
}

/** The same layout, with the scope passed as the first argument. */
@Composable
@JvmName("NorbeRexLayoutIn")
fun NorbeRexLayout(
  scope: NorbeRexScope,
  modifier: Modifier = Modifier,
  content: @Composable NorbeRexScope.() -> Unit,
  thumbnail: @Composable (NorbeRexScope.() -> Unit)? = null
) = scope.NorbeRexLayout(modifier, content, thumbnail)

/**
 * Gives the card a fixed width of sizes.width, appended after any caller modifier. A Row places
 * the optional slot to the left of the content.
 */
@Composable
private fun SmallLayout(
  scope: NorbeRexScope,
  modifier: Modifier = Modifier,
  contentSlot: @Composable NorbeRexScope.() -> Unit,
  optionalSlot: @Composable (NorbeRexScope.() -> Unit)? = null
) = with(scope.style)
{
  Card(
    modifier = modifier.width(sizes.width),
    shape = RoundedCornerShape(sizes.cornerRadius),
    backgroundColor = MNTheme.colors.fill,
    border = BorderStroke(1.dp, MNTheme.colors.border),
    content = {
      Row {
        // The optional slot sits outside the padded column, so it reaches the card's edges. When
        // it is null, only the padded content is drawn.
        optionalSlot?.invoke(scope)
        // sizes.padding applies only around the content slot, not around the optional slot.
        Column(modifier = Modifier.padding(sizes.padding)) {
          contentSlot(scope)
        }
      }
    }
  )
}

/**
 * Sets no width, so the caller's modifier decides how wide the card is. A Column stacks the
 * optional slot above the padded content.
 */
@Composable
private fun MediumLargeLayout(
  scope: NorbeRexScope,
  modifier: Modifier = Modifier,
  contentSlot: @Composable NorbeRexScope.() -> Unit,
  optionalSlot: @Composable (NorbeRexScope.() -> Unit)? = null
) = with(scope.style)
{
  Card(
    modifier = modifier,
    shape = RoundedCornerShape(sizes.cornerRadius),
    backgroundColor = MNTheme.colors.fill,
    border = BorderStroke(1.dp, MNTheme.colors.border),
    content = {
      Column {
        optionalSlot?.invoke(scope)
        Column(modifier = Modifier.padding(sizes.padding)) {
          contentSlot(scope)
        }
      }
    }
  )
}

/**
 * Loads thumbnailUrl as a cropped UrlImage. R.drawable.greyed_default_avatar is its placeholder,
 * and both images carry an empty description.
 */
@Composable
fun NorbeRexScope.Thumbnail(thumbnailUrl: String, showPlay: Boolean = false)
{
  val description = MNString.EMPTY
  val id = ImageResourceId(resourceId = R.drawable.greyed_default_avatar, contentDescription = description)
  // The ratio follows the card shape: a square image beside the content for SMALL, and the HD
  // ratio above the content for MEDIUM and LARGE.
  val aspectRatio = when(style.sizes)
  {
    SMALL -> AspectRatio.SQUARE
    MEDIUM, LARGE -> AspectRatio.HD
  }
  val image = UrlImage(
    url = thumbnailUrl,
    scale = ImageScale.CROP,
    aspectRatio = aspectRatio,
    placeholder = id,
    contentDescription = description,
  )

  // The Box fills the width and centres its children. Because the play icon is drawn after the
  // image, it lies on top of the image at its centre.
  Box(modifier = Modifier.fillMaxWidth(),
    contentAlignment = Alignment.Center) {
    ImageComponent(ImageModel(image))
    if (showPlay)
      // The icon gets an empty content description.
      Image(painterResource(R.drawable.play_button_40), contentDescription = String.empty())
  }
}

/**
 * Text is cut with an ellipsis after maxLines lines, which defaults to 2. Typography comes from
 * the scope's style.
 */
@Composable
fun NorbeRexScope.Title(title: MNString, modifier: Modifier = Modifier, maxLines: Int = 2)
{
  TextComponent(
    model = TextModel(
      text = title,
      textColor = MNTheme.colors.textPrimary,
      overflow = TextOverflow.Ellipsis,
      maxLines = maxLines,
    ),
    style = style.resolveTypographyTitle(),
    modifier = modifier
  )
}

/**
 * Always one line with an ellipsis, in the secondary text colour and the style's subtitle
 * typography.
 */
@Composable
fun NorbeRexScope.Subtitle(subtitle: MNString, modifier: Modifier = Modifier)
{
  TextComponent(
    model = TextModel(
      text = subtitle,
      textColor = MNTheme.colors.textSecondary,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
    ),
    style = style.resolveTypographySubtitle(),
    modifier = modifier
  )
}

@Deprecated("Use ButtonComponent instead")
@Composable
fun NorbeRexScope.Button(text: MNString, modifier: Modifier = Modifier) = with(style) {
  // The padding depends on the size: SMALL gives 4dp horizontal and 0dp vertical, while MEDIUM and
  // LARGE give 8dp and 2dp.
  val (paddingHorizontal, paddingVertical) = when(sizes) {
    SMALL -> 4.dp to 0.dp
    MEDIUM, LARGE -> 8.dp to 2.dp
  }
  // The background is applied before the padding in the modifier chain, so the rounded 4dp fill
  // also covers the padding area.
  TextComponent(
    model = TextModel(
      text = text,
      textColor = StaticColors.white
    ),
    style = style.resolveTypographySubtitle(),
    modifier = modifier
      .background(MNTheme.colors.theme.buttonColor, RoundedCornerShape(4.dp))
      .padding(horizontal = paddingHorizontal, vertical = paddingVertical)
  )
}

/**
 * Splits content into a top group and a bottom group. Arrangement.SpaceBetween pushes the bottom
 * group to the lower edge whenever the column is taller than its children.
 */
@Composable
fun NorbeRexScope.SmallContentLayout(
  modifier: Modifier = Modifier,
  topArea: @Composable NorbeRexScope.() -> Unit,
  bottomArea: @Composable NorbeRexScope.() -> Unit
)
{
  with(style.sizes)
  {
    Column(
      modifier = modifier
        .height(IntrinsicSize.Min)
        .heightIn(min = mediaHeight - padding * 2),
      verticalArrangement = Arrangement.SpaceBetween,
      horizontalAlignment = Alignment.Start
    ) {
      // Each group stacks its children from the top and aligns them to the start edge.
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        topArea()
      }
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        bottomArea()
      }
    }
  }
}
