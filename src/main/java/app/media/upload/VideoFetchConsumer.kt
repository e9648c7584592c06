/*
 * Runs one step of loading a video, chosen by index. Index 0 fetches the saved playback progress
 * of source. Any other index fetches a streaming URI only when the source type is video/mighty,
 * and otherwise completes straight away.
 */
package app.media.upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.VideoSource
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class VideoFetchConsumer(
  val source: VideoSource,
  val handler: SubscriptionHandler,
  val index: Int
) : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {

  override fun accept(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
    if (index == 0) {
      // This path passes only onSuccess on to the source.
      source.fetchSavedProgress(handler, onSuccess)
    } else {
      if (source.type == "video/mighty") {
        source.fetchStreamingUri(handler, onSuccess, onError)
      } else {
        // Sources of any other type skip the fetch and succeed at once.
        MNCallback.safeInvoke(onSuccess)
      }
    }
  }

}
