/*
 * Uploads one chunk of a local file as a multipart request once its file descriptor is open. It
 * streams the descriptor through an OkHttp RequestBody and wraps that in ProgressRequestBody,
 * which reports to progressHandler using the file's target size and chunkData. The body is posted
 * as the fileData form part to uploadUrl. The resulting command goes to onCommandSet. The success
 * and error callbacks are both wrapped in DispatchConsumer and share one StreamCloseAction built
 * from the stream and the descriptor.
 */
package app.media.upload

import android.os.ParcelFileDescriptor
import app.callbacks4.DispatchConsumer
import app.callbacks4.PinnedHeaderActionHandler
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.features.media.StreamCloseAction
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.data.json.ChunkData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.File
import java.io.FileInputStream
import java.io.Serializable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.BufferedSink
import okio.source
import timber.log.Timber

class MultipartUploadConsumer(
  val progressHandler: PinnedHeaderActionHandler,
  val onCommandSet: MNConsumer<Any?>,
  val onNext: GrantResultConsumer<KalturaUploadData>,
  val onError: MNConsumer<CommandError>,
  val fileInfo: LocalFileInfo,
  val chunkData: ChunkData,
  val handler: SubscriptionHandler,
  val uploadUrl: String
) : MNConsumer<ParcelFileDescriptor>, Serializable {

  override fun acceptThrows(pfd: ParcelFileDescriptor) {
    // The stream and pfd must stay open until the request body is written, which can happen after
    // this method returns.
    val inputStream = FileInputStream(pfd.fileDescriptor)
    val beforeClose = StreamCloseAction(inputStream, pfd, 1)

    // fileInfo.uri must be non-null; it feeds both the size lookup and ProgressRequestBody.
    val uri = fileInfo.uri!!
    // The body is streamed from the opened descriptor.
    val rawRequestBody = object : RequestBody() {
      override fun contentType() = fileInfo.mediaType
      // writeAll reads the stream from its current position to the end; contentLength is not
      // overridden, so OkHttp treats the length as unknown.
      override fun writeTo(sink: BufferedSink) {
        sink.writeAll(inputStream.source())
      }
    }
    val context = MBApplication.getContext()

    // The total given to the progress body is the size resolved for the whole file through the
    // content resolver, passed together with chunkData.
    val progressBody = ProgressRequestBody(
      uri,
      rawRequestBody,
      progressHandler,
      uri.targetFileSize(context.contentResolver),
      chunkData
    )

    val multipart = MultipartBody.Part.createFormData(
      "fileData", fileInfo.filename,
      progressBody
    )

    Timber.d("Uploading File Using Multi-Part Upload...")
    // onNext and onError are cast to MNConsumer<Any?> and back because DispatchConsumer takes
    // untyped consumers; these generic casts are unchecked and erased.
    onCommandSet.accept(NetworkPresenter.uploadKalturaVideoAsset(
      handler,
      multipart,
      uploadUrl,
      DispatchConsumer(7, beforeClose, onNext as MNConsumer<Any?>) as MNConsumer<KalturaUploadData>,
      DispatchConsumer(8, beforeClose, onError as MNConsumer<Any?>) as MNConsumer<CommandError>
    ))
  }

}
