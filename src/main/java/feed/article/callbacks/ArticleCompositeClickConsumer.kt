/*
 * Handles click and result events for an article composite, with mode deciding how the incoming
 * value is cast and what happens next. Modes 0 to 2 forward taps on a container, media attachment
 * or text model to onCardClicked. Mode 3 launches a video player and routes its result to a new
 * instance in mode 4. Any mode not matched earlier, including 4, reads that result and records
 * video completion on the composite.
 */
package feed.article.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel
import java.io.Serializable
import timber.log.Timber

class ArticleCompositeClickConsumer(
    val composite: ArticleComposite,
    val mode: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(optional: Any?) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if the value is not a ContainerModel; the
                // casts in the other branches fail the same way.
                val cardModel = optional as ContainerModel
                // Cards still being processed are not clickable yet
                if (composite.postCard.postStatus != "processing") {
                    composite.onCardClicked()
                }
            }
            1 -> {
                val cardModel = optional as MediaAttachmentModel
                composite.onCardClicked()
            }
            2 -> {
                optional as TextModel
                composite.onCardClicked()
            }
            3 -> {
                optional as JSVideoSourceData
                Timber.d("Video Link Clicked: %s", optional)
                val postCard = composite.postCard
                // Course items that track video completion play in the course's space
                val source = VideoSource.createFromCard(
                    (if (postCard is CourseItemCard && postCard.hasCompletionCriteria(
                            "video"
                        )
                    ) composite.space else Network.current()), composite.model.cardModel, optional
                )
                // The result callback is a new consumer in mode 4 on the same composite, so the
                // player's result arrives in the else branch below.
                VideoManager.launchForResult(
                    MBApplication.mainActivity,
                    source, ArticleCompositeClickConsumer(composite, 4)
                )
            }
            else -> {
                // Result of the video player: mark the video as completed once fully watched
                val videoStatus = (optional as MNOptional<*>).value as VideoStatus?
                if (videoStatus != null && videoStatus.isComplete) {
                    composite.videoCompletionComponent.model.isVideoCompleted = true
                    composite.videoCompletionComponent.model.markDirty()
                }
            }
        }
    }
}
