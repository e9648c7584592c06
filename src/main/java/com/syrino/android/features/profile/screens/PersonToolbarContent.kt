/*
 * Draws the collapsing header of the person screen. Once the person has loaded, a cropped, blurred
 * cover image sits behind a title and a centered avatar and name. While the state is loading or
 * empty, a shimmer placeholder is shown instead, and an error draws nothing. All of the header's
 * fade effects follow one value, the toolbar state's progress. As the toolbar expands, the blur
 * lessens and the avatar and name fade in. The cover is requested at screen width and an
 * ultra-wide height, and CachedImage shows it with the same crop and ratio.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarScope
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlin.math.roundToInt

/** The header avatar's size, the same as the person screen's. */
private val avatarSize = SingleAvatarSize.HUGE

/**
 * This can only be called within a CollapsingToolbarScope. personState picks the branch that
 * draws, while toolbarState and followState drive the effects and the title.
 */
@Composable
private fun CollapsingToolbarScope.PersonToolbarContent(
    personState: PersonState,
    toolbarState: CollapsingToolbarLayoutState,
    followState: FollowButtonState,
) {
    // Loading and Empty both show the same shimmer, so the header looks the same before data
    // arrives, whichever of the two is reported.
    when (personState) {
        is PersonState.Success -> {
            // Inside this block the person's fields (backgroundImageUrl, avatarUrl, id, fullName)
            // are read unqualified, and this@with is the person itself.
            with(personState.person) {
                // The height is the screen width divided by the ultra-wide ratio, rounded to the
                // nearest whole dp. For example, with a ratio of 3, a 360dp-wide screen requests a
                // 360 by 120 image.
                val imageUrl = ImgUtil.generateImagePath(
                    backgroundImageUrl,
                    LocalConfiguration.current.screenWidthDp,
                    (LocalConfiguration.current.screenWidthDp / AspectRatio.ULTRA_WIDE.ratio).roundToInt(),
                    ImageScale.CROP
                )

                // The blur radius is 20 minus 20 times progress. It is 20dp at progress 0, 10dp at
                // 0.5 and 0dp at 1.
                Mirror(
                    content = { CachedImage(url = imageUrl) },
                    modifier = Modifier
                        .parallax()
                        // Blur fades out as the toolbar expands
                        .blur((20 - toolbarState.toolbarState.progress * 20).dp),
                )

                // Title is the only child here that receives followState.
                Title(toolbarState.toolbarState, personState, followState)

                // The column is anchored at the bottom center, and its alpha equals progress. It
                // is fully transparent at progress 0 and opaque at 1.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .alpha(toolbarState.toolbarState.progress)
                        .alignment(
                            alignment = Alignment.BottomCenter,
                            contentAlignment = Alignment.BottomCenter,
                        )
                ) {
                    // The online indicator comes from Presence.isMemberOnline for the person's id,
                    // checked when this composes. The avatar's own alpha stacks on the column's,
                    // so at progress 0.5 it shows at 0.25 opacity. A click hands the person to
                    // PersonAvatarAction.
                    SingleAvatarComponent(
                        model = SingleAvatarModel(
                            image = ImageModel.simpleAvatarImageModel(avatarUrl),
                            indicator = if (Presence.isMemberOnline(id)) SingleAvatarIndicator.Online
                            else SingleAvatarIndicator.None,
                        ),
                        style = BasicSingleAvatarStyle(avatarSize),
                        modifier = Modifier.alpha(toolbarState.toolbarState.progress),
                        onClick = PersonAvatarAction(this@with),
                    )
                    // The name is centered heading text, padded at start, top and end but not at
                    // the bottom. Like the avatar, its alpha multiplies with the column's, so it
                    // stays fainter than the column until progress reaches 1.
                    TextComponent(
                        model = TextModel(
                            fullName.toMNString(),
                            textColor = MNTheme.colors.textPrimaryColor
                        ),
                        style = MNTheme.newTypography.heading2.copyWithAlignment(TextAlign.Center),
                        modifier = Modifier
                            .padding(
                                start = MNTheme.spaces.spacing200,
                                top = MNTheme.spaces.spacing150,
                                end = MNTheme.spaces.spacing200,
                            ).alpha(toolbarState.toolbarState.progress),
                    )
                }
            }
        }
        is PersonState.Loading -> LoadingPersonShimmer(toolbarState.toolbarState)
        is PersonState.Empty -> LoadingPersonShimmer(toolbarState.toolbarState)
        is PersonState.Error -> Unit // todo error handling
    }
}

/**
 * The cover image loaded from [url] (the image loader keeps it cached), filling the band it was
 * cropped for.
 */
@Composable
private fun CachedImage(url: String) {
    // The model repeats CROP and ULTRA_WIDE, so the shown image matches the size requested from
    // generateImagePath.
    ImageComponent(
        model = ImageModel(UrlImage(url = url, scale = ImageScale.CROP, aspectRatio = AspectRatio.ULTRA_WIDE))
    )
}
