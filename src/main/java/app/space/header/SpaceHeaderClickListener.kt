/*
 * Handles taps on the space header's live preview. When the model has an online live space, it
 * logs an analytics click event and then opens the live broadcast screen for that space. The
 * actionType given at construction chooses which event is logged. Without an online live space, a
 * tap does nothing.
 */
package app.space.header

import android.view.View
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.live.ClickGlobalLivestreamPreviewEventModel
import com.syrino.android.app.analytics.live.ClickSpaceLivestreamPreviewEventModel
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.live.context.LiveBroadcastActivity

class SpaceHeaderClickListener(
    private val actionType: Int,
    private val component: SpaceHeaderComponent
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val model = component.model

        // 0 is the join button; any other type is the live avatar
        when (actionType) {
            0 -> {
                if (model.hasOnlineLive) {
                    // Both branches start the same activity and differ only in the event model and
                    // click constant they log.
                    ClickGlobalLivestreamPreviewEventModel(
                        model.onlineLiveSpace.id,
                        ClickEvent.SPACE_LIVESTREAM_PREVIEW_AVATAR_JOIN_BUTTON
                    ).logEvent()
                    LiveBroadcastActivity.start(model.onlineLiveSpace)
                }
            }
            else -> {
                if (model.hasOnlineLive) {
                    ClickSpaceLivestreamPreviewEventModel(
                        model.onlineLiveSpace.id,
                        ClickEvent.SPACE_LIVESTREAM_PREVIEW_AVATAR
                    ).logEvent()
                    LiveBroadcastActivity.start(model.onlineLiveSpace)
                }
            }
        }
    }
}
