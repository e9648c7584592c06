package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

import avatar.preview.ActivityAvatarPreviewContent
import avatar.preview.BlockedAvatarPreviewContent
import avatar.preview.ChatOffAvatarPreviewContent
import avatar.preview.OnlineAvatarPreviewContent
import avatar.preview.PlainAvatarPreviewContent
import avatar.preview.SubAvatarPreviewContent
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.image.ImageModel

// Previews of one avatar in each indicator state, at the given style.

private val previewImage get() = ImageModel.simpleAvatarImageModel("")

@Composable
internal fun PlainAvatarPreview(style: SingleAvatarStyle) =
    PlainAvatarPreviewContent(SingleAvatarModel(previewImage), style)()

@Composable
internal fun ActivityAvatarPreview(style: SingleAvatarStyle) =
    ActivityAvatarPreviewContent(SingleAvatarModel(previewImage, SingleAvatarIndicator.Activity), style)()

@Composable
internal fun OnlineAvatarPreview(style: SingleAvatarStyle) =
    OnlineAvatarPreviewContent(SingleAvatarModel(previewImage, SingleAvatarIndicator.Online), style)()

@Composable
internal fun BlockedAvatarPreview(style: SingleAvatarStyle) =
    BlockedAvatarPreviewContent(SingleAvatarModel(previewImage, SingleAvatarIndicator.Blocked), style)()

@Composable
internal fun ChatOffAvatarPreview(style: SingleAvatarStyle) =
    ChatOffAvatarPreviewContent(SingleAvatarModel(previewImage, SingleAvatarIndicator.ChatOff), style)()

@Composable
internal fun SubAvatarPreview(style: SingleAvatarStyle) =
    SubAvatarPreviewContent(SingleAvatarModel(previewImage, subAvatarModel = SingleAvatarModel(previewImage)), style)()

/** Every indicator state, round and square. */
@Composable
internal fun SingleAvatarComponentPreview() = MNTheme {
    Column {
        listOf(BasicSingleAvatarStyle(SingleAvatarSize.SMALL), BadgeSingleAvatarStyle(SingleAvatarSize.SMALL)).forEach { style ->
            PlainAvatarPreview(style)
            ActivityAvatarPreview(style)
            OnlineAvatarPreview(style)
            BlockedAvatarPreview(style)
            ChatOffAvatarPreview(style)
            SubAvatarPreview(style)
        }
    }
}
