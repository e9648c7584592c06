/*
 * Uploads a local file to Kaltura in chunks, with one task queued per chunk on a ChainedExecutor.
 * An instance built with the onError constructor acts as the scheduler: it reads the grant in
 * grantDataHolder and queues a sub-task for each of its chunks. Each sub-task, built with the
 * chunkData constructor, works out that chunk's URL, opens the file through AssetHandler and hands
 * the descriptor to MultipartUploadConsumer. On success, GrantResultConsumer writes the returned
 * upload id back into the same shared grant. grantDataHolder must already hold a grant before
 * accept runs, because both paths read its element at once.
 */
package app.media.upload

import app.callbacks4.PinnedHeaderActionHandler
import app.results.ResultHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.data.json.ChunkData
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Both roles share this class; isSubTask, and not whether onError or chunkData is null, decides
 * which path accept takes.
 */
class ChunkUploadTask
private constructor(
  val handler: SubscriptionHandler,
  val fileInfo: LocalFileInfo,
  val grantDataHolder: Ref.ObjectRef<KalturaGrantData>,
  // Only set on the task that schedules the chunk uploads
  val onError: MNConsumer<CommandError>?,
  val onCommandSet: MNConsumer<Any?>,
  val onProgress: MNConsumer<Any?>,
  // Only set on a task that uploads a single chunk
  val chunkData: ChunkData?,
  val fileSize: Long,
  val isSubTask: Boolean
) : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {

  // Scheduler constructor: keeps onError for the whole run and leaves chunkData null.
  constructor(
    grantDataHolder: Ref.ObjectRef<KalturaGrantData>,
    onError: MNConsumer<CommandError>,
    handler: SubscriptionHandler,
    fileInfo: LocalFileInfo,
    onCommandSet: MNConsumer<Any?>,
    onProgress: MNConsumer<Any?>,
    fileSize: Long
  ): this(
    handler, fileInfo, grantDataHolder, onError,
    onCommandSet, onProgress, null, fileSize, false
  )

  // Per-chunk constructor: stores no onError, because uploadSingleChunk uses the onError passed to
  // accept.
  constructor(
    handler: SubscriptionHandler,
    fileInfo: LocalFileInfo,
    chunkData: ChunkData,
    grantDataHolder: Ref.ObjectRef<KalturaGrantData>,
    onCommandSet: MNConsumer<Any?>,
    onProgress: MNConsumer<Any?>,
    fileSize: Long
  ): this(
    handler, fileInfo, grantDataHolder, null,
    onCommandSet, onProgress, chunkData, fileSize, true
  )

  // On the scheduler path the onError argument is ignored, and errors go to the stored onError.
  override fun accept(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
    if (!isSubTask) {
      performChunkedUpload(onSuccess)
    } else {
      uploadSingleChunk(onSuccess, onError)
    }
  }

  private fun performChunkedUpload(onSuccess: MNAction) {
    val data = grantDataHolder.element
    // Non-null here, because isSubTask is false only when the scheduler constructor was used, and
    // that constructor takes a non-null onError.
    val onError = this.onError!!

    // A grant with no chunks fails at once with a generic error, and onSuccess is not called.
    if (data.chunks.isEmpty()) {
      onError.accept(CommandError.genericError())
      return
    }

    val executor = ChainedExecutor()

    // Every sub-task shares handler, grantDataHolder and the callbacks, so progress and upload-id
    // updates land on the same grant object; updateSizeWhenEmpty runs before the label reads
    // chunk.size.
    data.chunks.forEach { chunk ->
      chunk.updateSizeWhenEmpty(data)
      executor.addTask(
        ChainedExecutor.ChainedTask(
          "Uploading chunk index ${chunk.index} with size ${chunk.size}",
          true,
          ChunkUploadTask(
            handler, fileInfo, chunk, grantDataHolder,
            onCommandSet, onProgress, fileSize
          )
        )
      )
    }

    // The executor receives the caller's onSuccess together with the stored onError.
    executor.execute(onSuccess, onError)
  }

  private fun uploadSingleChunk(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
    // Non-null here, because isSubTask is true only when the per-chunk constructor was used.
    val chunkData = this.chunkData!!
    val data = grantDataHolder.element
    val uploadUrl = data.computeChunkedUploadUrl(chunkData)

    // Index 2 makes the consumer store the returned KalturaUploadData id in the shared grant's
    // uploadId before it runs onSuccess.
    val resultConsumer = GrantResultConsumer<KalturaUploadData>(
      dataHolder = grantDataHolder,
      onSuccess = onSuccess,
      index = 2
    )

    val progressHandler = PinnedHeaderActionHandler(
      onProgress, grantDataHolder, fileSize
    )

    Timber.d("Starting %s File Upload: %s", fileInfo.mediaType, fileInfo.filename)
    // AssetHandler opens fileInfo.uri and passes the descriptor to MultipartUploadConsumer; the
    // unchecked cast lets this chunk's onError also be wrapped in ResultHandler.
    AssetHandler.validateFileSize(
      fileInfo.uri,
      MultipartUploadConsumer(
        progressHandler = progressHandler,
        onCommandSet = onCommandSet,
        onNext = resultConsumer,
        onError = onError,
        fileInfo = fileInfo,
        chunkData = chunkData,
        handler = handler,
        uploadUrl = uploadUrl
      ),
      ResultHandler(22, onError as MNConsumer<Any?>),
      true
    )
  }

}
