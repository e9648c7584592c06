package com.syrino.android.features.feed.shared

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.features.feed.constants.FeedContext
import java.io.Serializable

/**
 * A screen that shows feed cards (a feed, or a post's detail with its comments). Cards reach their
 * host through this to style it, forward results and toggle its scrolling.
 */
interface FeedScreenHost {
    /** The screen's context code, as passed to the more menus (see FeedContext). */
    val hostContext: Int
    val hostTitle: TitleModel

    fun getContext(): Context?
    fun refreshHostTitle()
    fun refreshBranding(onComplete: MNAction)
    fun registerHostFragmentResultHandler(requestId: String, callback: MNBiConsumer<String, Serializable>)
    fun setHostBackgroundColor(color: Int)
    fun setHostBackgroundImage(url: String)
    fun toggleHostScrollIntercept(enable: Boolean)

    /** Opens a YouTube video by id in whatever app handles YouTube links. */
    fun launchYoutubeVideo(videoId: String) {
        getContext()?.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    companion object {
        /** A host that does nothing; [hostContext] tells apart the places it stands for. */
        private class Placeholder(override val hostContext: Int) : FeedScreenHost, Serializable {
            override val hostTitle: TitleModel get() = TitleModel()
            override fun getContext(): Context? = null
            override fun refreshHostTitle() {}
            override fun refreshBranding(onComplete: MNAction) = onComplete.run()
            override fun registerHostFragmentResultHandler(requestId: String, callback: MNBiConsumer<String, Serializable>) {}
            override fun setHostBackgroundColor(color: Int) {}
            override fun setHostBackgroundImage(url: String) {}
            override fun toggleHostScrollIntercept(enable: Boolean) {}
        }

        /** The host of a card that is shown outside any feed screen. */
        @JvmField
        val EMPTY: FeedScreenHost = Placeholder(FeedContext.NONE)

        /** The host of the comments screen, where a comment tap opens no further detail screen. */
        @JvmField
        val COMMENTS: FeedScreenHost = Placeholder(FeedContext.COMMENTS)
    }
}
