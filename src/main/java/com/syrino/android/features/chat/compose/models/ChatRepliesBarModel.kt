package com.syrino.android.features.chat.compose.models

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.MemberData

/** The bar under a message that has replies: who replied, how many, when last, and what a tap opens. */
class ChatRepliesBarModel(
    val replyCount: Int,
    lastReplyAt: String,
    val participants: List<MemberData>,
    onTapListener: () -> Unit,
) {
    val lastReplyTimestamp: String = lastReplyAt
    val repliesButtonText: MNString = MNString.fromPluralStringRes(R.plurals.replies_template, replyCount, replyCount)
    val onRepliesButtonClicked: () -> Unit = onTapListener
}
