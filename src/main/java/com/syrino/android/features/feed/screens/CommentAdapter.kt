package com.syrino.android.features.feed.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.actions4.SwitchAction
import app.callbacks6.SwitchDispatchAction
import app.dispatch4.CaseDispatchConsumer
import app.dispatch6.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.detail.comments.components.CommentReplyComponent
import com.syrino.android.features.detail.comments.components.CommentReplyModel
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.profile.screens.ShowMemberProfileAction
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil

/**
 * The comment rows of a post's detail list: comments, "load more" pagers and reply boxes, read from
 * the fragment's PostDetail. Subclasses add the rows for the post itself.
 */
open class CommentAdapter(private val fragment: PostDetailFragment) : RecyclerView.Adapter<ComponentViewHolder<*>>() {
    fun getFragment(): PostDetailFragment = fragment

    override fun getItemCount(): Int = fragment.postDetail.detailItemsCount

    override fun getItemViewType(position: Int): Int = when (fragment.postDetail[position]) {
        is CommentItem -> TYPE_COMMENT
        is CommentPagerItem -> TYPE_PAGER
        is CommentReplyItem -> TYPE_REPLY
        else -> TYPE_OTHER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder<*> {
        val component: BaseComponent<*, *> = onCreateComponent(viewType)
        component.createView(LayoutInflater.from(parent.context), parent)
        return ComponentViewHolder(component)
    }

    protected open fun onCreateComponent(viewType: Int): BaseComponent<*, *> = when (viewType) {
        TYPE_COMMENT -> CommentComponent(CommentModel())
        TYPE_PAGER -> CommentPagerComponent(CommentPagerModel())
        else -> CommentReplyComponent(CommentReplyModel())
    }

    override fun onBindViewHolder(holder: ComponentViewHolder<*>, position: Int) {
        when (val item = fragment.postDetail[position]) {
            is CommentItem -> bindComment(holder.component as CommentComponent, item)
            is CommentPagerItem -> bindPager(holder.component as CommentPagerComponent, item)
            is CommentReplyItem -> bindReply(holder.component as CommentReplyComponent, item)
            else -> onBindOther(holder.component, position)
        }
    }

    protected open fun onBindOther(component: BaseComponent<*, *>, position: Int) {}

    private fun bindComment(component: CommentComponent, item: CommentItem) {
        component.model.apply {
            comment = item.comment
            setOnReplyClickListener { SwitchDispatchAction(fragment, it.comment, 11).run() }
            setOnAttributionClickListener { ShowMemberProfileAction(it.comment.creator)() }
            setOnCheerIconClickListener(app.callbacks4.CallbackDispatcher<CommentModel>(this, fragment, 15, component))
            setOnOptionsClickListener { model ->
                DialogUtil.showCommentMoreDialog(fragment.requireContext(), fragment.postCard, model.comment,
                    SwitchAction(fragment, model.comment, 14, model.comment),
                    SwitchDispatchAction(fragment, model.comment, 11),
                    SwitchAction(fragment, model, 15, this@CommentAdapter))
            }
        }
        // Hands the fragment's touch handler to the comment's action bar, then redraws it.
        SwitchDispatchAction(this, component, 13).run()
    }

    private fun bindPager(component: CommentPagerComponent, item: CommentPagerItem) {
        component.model
            .setCount(item.count)
            .setDepth(item.level)
            .setDirection(item.direction)
            .setStyle(fragment.postCard.contrastStyle)
            .setOnClickHandler { model ->
                model.markBusy()
                val onLoaded = SwitchDispatchAction(component, this, 12)
                val onFailed = CallbackDispatcher(component, 10)
                val onError = MNConsumer<com.syrino.android.app.network.CommandError> { onFailed.accept(it) }
                if (item.parentId < 0) {
                    fragment.postDetail.paginateRootComments(fragment, item.direction, onLoaded, onError)
                } else {
                    fragment.postDetail.paginateChildComments(fragment, item.direction, item.parentId, onLoaded, onError)
                }
            }
            .markDirty()
    }

    private fun bindReply(component: CommentReplyComponent, item: CommentReplyItem) {
        component.model
            .setCurrentUserAvatar()
            .setDepth(if (item.hasTargetComment) 1 else 0)
            .setText(if (item.hasTargetComment) R.string.reply else R.string.add_comment)
            .setStyle(fragment.postCard.contrastStyle)
            .setOnClickHandler { CaseDispatchConsumer(fragment, item, 25).accept(it) }
            .markDirty()
    }

    companion object {
        const val TYPE_OTHER = 0
        const val TYPE_COMMENT = 1
        const val TYPE_PAGER = 2
        const val TYPE_REPLY = 3
    }
}
