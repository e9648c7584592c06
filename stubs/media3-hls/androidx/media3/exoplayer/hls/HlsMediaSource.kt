// Stand-in for androidx.media3:media3-exoplayer-hls (the rest of media3 1.4.1 is served): an HLS source that reports HLS as unavailable, only the members this app calls.
package androidx.media3.exoplayer.hls

import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.Allocator
import java.io.IOException

/** Prepares no playlist: the player gets a source error, as for a stream it cannot play. */
@UnstableApi
class HlsMediaSource private constructor(private val mediaItem: MediaItem) : BaseMediaSource() {
    class Factory(private val dataSourceFactory: DataSource.Factory) {
        fun createMediaSource(mediaItem: MediaItem): HlsMediaSource = HlsMediaSource(mediaItem)
    }

    override fun getMediaItem(): MediaItem = mediaItem

    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {}

    override fun maybeThrowSourceInfoRefreshError() {
        throw IOException("HLS playback is not available in this build")
    }

    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod =
        throw IllegalStateException("HLS playback is not available in this build")

    override fun releasePeriod(mediaPeriod: MediaPeriod) {}

    override fun releaseSourceInternal() {}
}
