package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.utils.DialogUtil

/** Opens the web article editor for the space the tag names. */
fun Tag.createArticle() = WebUiNavigator.inNetwork().createArticle(this).show()

/** Opens the space the tag names. */
fun Tag.navigateTo() = OwnableSpace.get(id).navigateTo()

object PostFragmentAction {
    /**
     * The post editor's type menu: a chosen type replaces the draft with one of that type, which
     * keeps the text and the owning space; articles and events open in the web editor.
     */
    @JvmStatic
    fun quickPostMenuClicked(fragment: PostFragment) {
        val draft = fragment.draft
        DialogUtil.showCreatePostMenuDialog(draft, MNConsumer { choice ->
            when (choice) {
                R.string.add_quick_post -> fragment.replaceDraft(DraftQuickPost.create(draft, "tip"))
                R.string.ask_question -> fragment.replaceDraft(DraftQuickPost.create(draft, "poll"))
                R.string.create_article -> draft.owningSpaceTagWithFallback.createArticle()
                R.string.create_event -> WebUiNavigator.inNetwork().createEvent(draft.owningSpaceTagWithFallback).show()
                R.string.create_poll_arrow -> DialogUtil.showCreatePollMenuDialog(draft, MNConsumer { pollChoice ->
                    val pollType = when (pollChoice) {
                        R.string.hot_cold_poll -> "continuous"
                        R.string.percentage_poll -> "percentage"
                        else -> "list"
                    }
                    fragment.replaceDraft(DraftPoll.create(draft, pollType))
                })
            }
        })
    }
}
