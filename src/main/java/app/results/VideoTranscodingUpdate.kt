package app.results

import com.syrino.android.R
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.models.utils.ToastUtil

/**
 * Runs only when the post card is already loaded; with no match nothing is updated and no toast
 * appears.
 */
class VideoTranscodingUpdate(
    val transcodingData: VideoTranscodingFinishedData,
) : () -> Unit
{
    override fun invoke()
    {
        // Refresh the matching post card from the real-time update
        Feed.findPostCard(transcodingData.postId)?.let { post ->
            post.updateFromRealtime(transcodingData)

            //show a toast to inform the user that video processing is complete
            if (transcodingData.creatorId == User.current().id && transcodingData.assetStatus == "complete") {
                ToastUtil.showSuccess(R.string.video_processing_done_toast_message)
            }
        }
    }
}
