/*
 * Shows a small dialog with a horizontally scrolling row of canned cover backgrounds; tapping a
 * tile passes an android.resource URI string for that drawable to the caller's callback. The
 * drawable list comes from CannedBackgroundsProvider, which runs once on first use and is then
 * cached. A separate helper opens the photo gallery from an existing dialog, dismisses it and
 * passes on the picked image's URI string.
 */
package com.syrino.android.features.profile.screens

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.images.RawResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

import kotlinx.coroutines.launch

/**
 * CannedBackgroundsProvider serves as the initializer; it runs on the first getCannedBackgrounds
 * call, and the same list is returned afterwards.
 */
private val cannedBackgroundsLazy = lazy(CannedBackgroundsProvider)

fun getCannedBackgrounds(): List<Int> {
    return cannedBackgroundsLazy.value
}

@Composable
internal fun CoverPhotoItem(@DrawableRes resId: Int, onClick: (String) -> Unit) {
    // Each tile takes the screen width divided by 2.5; for example, 360dp gives 144dp, so about
    // two and a half tiles show. The height follows from the aspect ratio.
    val width = LocalConfiguration.current.screenWidthDp.dp / 2.5f
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    ImageComponent(
        model = ImageModel(
            image = RawResourceId(
                resId,
                contentScale = ContentScale.Crop,
                contentDescription = MNString.EMPTY
            )
        ),
        modifier = Modifier
            .clip(RoundedCornerShape(MNTheme.radii.small))
            .width(width)
            .aspectRatio(ratio = AspectRatio.ULTRA_WIDE.ratio)
            .clickable {
                scope.launch {
                    onClick("android.resource://${context.packageName}/$resId")
                }
            }
    )
}

internal fun createSmallDialog(
    onItemClick: (String) -> Unit
): SmallDialog {
    return SmallDialog(
        content = {
            LazyRow {
                items(getCannedBackgrounds()) { resId ->
                    CoverPhotoItem(resId, onItemClick)
                }
            }
        }
    )
}

internal fun loadPhotoFromLibrary(
    scope: SmallDialogScope,
    onItemClick: (String) -> Unit
) {
    // When the picker returns no image, the null value becomes an empty string, so the callback
    // still runs once.
    ExternalServiceHelper.openPhotoGallery(scope.dialog) { result ->
        scope.dialog.dismiss()
        // The picked image goes on as its URI string, the form the canned tiles pass too.
        onItemClick(result.value?.uri?.toString().orEmpty())
    }
}

fun showCoverPhotoDialog(
    onDismiss: (String) -> Unit
) {
     // The callback fires when a tile is tapped, with that tile's URI string; it is not tied to
     // the dialog's dismissal.
     createSmallDialog(onDismiss).show()
}

@Preview
@Composable
private fun CoverPhotoDialogPreview() {
    MNTheme {}
}
