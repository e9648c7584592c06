package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.json.VideoAssetData

/** A chat message being composed: text with at most one new attachment, never an existing one. */
class DraftChat : BaseDraft()
{
    override val supportsMainImageAsset: Boolean get() = true
    override val supportsVideoAttachment: Boolean get() = true
    override val imageAssetStyle: String get() = "chat"
    override val videoAssetStyle: String get() = "video"

    override fun isDirty(): Boolean = content.isNotBlank() || hasNewAttachment || hasPendingAsset

    override val existingImage: AssetData get() = AssetData()
    override val hasExistingImage: Boolean get() = false
    override val existingVideo: VideoAssetData get() = VideoAssetData()
    override val hasExistingVideo: Boolean get() = false
    override val existingLink: NorbeRexData get() = NorbeRexData()
    override val hasExistingLink: Boolean get() = false
    override val existingFile: AssetData get() = AssetData()
    override val hasExistingFile: Boolean get() = false
}
