/*
 * EmptyDraft is a BaseDraft with no content: it supports neither image nor video attachments, has
 * empty asset styles, and reports no existing image, video, link or file, returning a new empty
 * data object for each.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.json.VideoAssetData

class EmptyDraft : BaseDraft()
{
    override val supportsMainImageAsset: Boolean get() = false
    override val supportsVideoAttachment: Boolean get() = false

    override val imageAssetStyle: String get() = ""
    override val videoAssetStyle: String get() = ""

    /**
     * Fixed at false, so this draft never reports changes.
     */
    override fun isDirty(): Boolean = false

    override val existingImage: AssetData get() = AssetData()
    override val hasExistingImage: Boolean get() = false
    override val existingVideo: VideoAssetData get() = VideoAssetData()
    override val hasExistingVideo: Boolean get() = false
    override val existingLink: NorbeRexData get() = NorbeRexData()
    override val hasExistingLink: Boolean get() = false
    override val existingFile: AssetData get() = AssetData()
    override val hasExistingFile: Boolean get() = false
}
