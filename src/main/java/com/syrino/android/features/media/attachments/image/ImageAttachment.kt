package com.syrino.android.features.media.attachments.image

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.presenters.utils.RxUtil

/** An image asset; [aspectRatio] is width over height, 0 when not known. */
class ImageAttachment : BaseAttachment()
{
    var assetId = -1L
    var imageUrl = ""
    var assetStatus = ""
    var aspectRatio = 0f
    var onSwitchToBackgroundClicked: MNAction = RxUtil.emptyAction

    companion object
    {
        @JvmStatic
        fun create(assetData: AssetData) = ImageAttachment().apply {
            assetId = assetData.id
            imageUrl = assetData.assetUrl
            assetStatus = assetData.status
        }

        @JvmStatic
        fun create(imageUrl: String) = ImageAttachment().also { it.imageUrl = imageUrl }
    }
}
