/*
 * Holds one comment plus its display flags and optional tap handlers, so a comment view can report
 * user actions back to whoever built the model. Each setOn…Listener method stores one handler and
 * returns the model so calls can be chained. The matching signal… method passes this same model to
 * that handler through MNCallback.safeInvoke. Setting a listener again replaces the earlier one,
 * and a listener that was never set stays null. toggleHighlight only records a flag, and code
 * outside this class decides what to do with it.
 */
package com.syrino.android.features.detail.comments.components

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CommentModel : BaseComponentModel<CommentModel>() {
    /**
     * Starts as Comment.empty() and keeps that value until a caller assigns the real comment.
     */
    var comment: Comment = Comment.empty()
    private var cheerIconClickListener: MNConsumer<CommentModel>? = null
    private var replyIconClickListener: MNConsumer<CommentModel>? = null
    private var replyClickListener: MNConsumer<CommentModel>? = null
    private var optionsClickListener: MNConsumer<CommentModel>? = null
    /**
     * Anyone can read this flag, but only toggleHighlight can write it, so it changes only through
     * the chainable API.
     */
    var animateHighlight: Boolean = false
        private set
    /**
     * Public and assigned directly, unlike the private handlers; no method in this class invokes
     * it.
     */
    var onActionBarClickHandler: MNResult<Boolean>? = null
    private var attributionClickListener: MNConsumer<CommentModel>? = null
    private var mediaClickListener: MNConsumer<CommentModel>? = null
    /**
     * Resolved once through ifDarkLight when the model is constructed, so an existing model keeps
     * this color after a mode change unless someone reassigns it.
     */
    var overlayColor: MNColor = ifDarkLight(MNColor.white_alpha40, MNColor.semantic_placeholder)

    /**
     * Every signal method follows this pattern: it hands this model to its stored listener through
     * MNCallback.safeInvoke, even when that listener was never set and is still null.
     */
    fun signalAttributionClick() {
        MNCallback.safeInvoke(attributionClickListener, this)
    }

    fun signalCheerIconClick() {
        MNCallback.safeInvoke(cheerIconClickListener, this)
    }

    fun signalMediaClick() {
        MNCallback.safeInvoke(mediaClickListener, this)
    }

    fun signalOptionsClick() {
        MNCallback.safeInvoke(optionsClickListener, this)
    }

    fun signalReplyClick() {
        MNCallback.safeInvoke(replyClickListener, this)
    }

    fun signalReplyIconClick() {
        MNCallback.safeInvoke(replyIconClickListener, this)
    }

    /**
     * Each setter overwrites any earlier handler of the same kind and returns this, so several
     * listeners can be attached in one chain.
     */
    fun setOnAttributionClickListener(handler: MNConsumer<CommentModel>): CommentModel {
        attributionClickListener = handler
        return this
    }

    fun setOnCheerIconClickListener(handler: MNConsumer<CommentModel>): CommentModel {
        cheerIconClickListener = handler
        return this
    }

    fun setOnMediaClickListener(handler: MNConsumer<CommentModel>): CommentModel {
        mediaClickListener = handler
        return this
    }

    fun setOnOptionsClickListener(handler: MNConsumer<CommentModel>): CommentModel {
        optionsClickListener = handler
        return this
    }

    fun setOnReplyClickListener(handler: MNConsumer<CommentModel>): CommentModel {
        replyClickListener = handler
        return this
    }

    fun setOnReplyIconClickListener(handler: MNConsumer<CommentModel>): CommentModel {
        replyIconClickListener = handler
        return this
    }

    fun toggleHighlight(animate: Boolean): CommentModel {
        animateHighlight = animate
        return this
    }
}
