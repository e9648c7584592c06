package com.syrino.android.features.chat.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.recycler.ComponentAdapter

/**
 * Spaces the message rows of a chat list: a small gap between messages of the same sender and a
 * wider one where the sender changes. Rows that are not messages (loaders, header, footer) get
 * none.
 */
class ChatDecoration(
    private val adapter: ComponentAdapter<Conversation>,
    private val conversation: Conversation,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || !adapter.isDataItem(position)) return
        val index = adapter.getDataIndex(position)
        if (index <= 0 || index >= conversation.count) return
        val sameSender = conversation.getItem(index - 1).messageData.user.id == conversation.getItem(index).messageData.user.id
        val gapRes = if (sameSender) R.dimen.pixel_4dp else R.dimen.pixel_16dp
        outRect.top = view.resources.getDimensionPixelSize(gapRes)
    }
}
