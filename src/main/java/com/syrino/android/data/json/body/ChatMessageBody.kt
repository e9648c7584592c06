package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.content.shared.data.BaseDraft

/**
 * One chat message to send. A draft becomes one message per part: its text, then each attachment.
 */
data class ChatMessageBody(
    @SerializedName("text") var text: String? = null,
    @SerializedName("asset_id") var assetId: Long? = null,
    @SerializedName("video_asset_id") var videoAssetId: Long? = null,
    @SerializedName("link") var link: String? = null,
    @SerializedName("user_ids") var userIds: List<Long>? = null,
    @SerializedName("reply_to_id") var replyToId: Long? = null
) {
    companion object {
        @JvmStatic
        fun create(draft: BaseDraft): List<ChatMessageBody> {
            val bodies = ArrayList<ChatMessageBody>()
            if (draft.content.isNotBlank()) bodies.add(ChatMessageBody(text = draft.content))
            if (draft.newAsset.isNotEmpty()) bodies.add(ChatMessageBody(assetId = draft.newAsset.id))
            if (draft.newVideoAsset.isNotEmpty()) bodies.add(ChatMessageBody(videoAssetId = draft.newVideoAsset.id))
            if (!draft.newLink.isEmpty()) bodies.add(ChatMessageBody(link = draft.newLink.url))
            return bodies
        }
    }
}
