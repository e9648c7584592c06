/*
 * BaseDraft keeps the editable state of a draft: its text, at most one attachment at a time, and
 * flags for work that is still running. An attachment can be a pending file, an uploaded asset, a
 * resolved link, or an existing server attachment, and a video can carry an image asset with it.
 * Subclasses supply the existing attachment and the asset styles. updateContent finds a URL and
 * stores it in pendingLink, then resolveLink and uploadAsset turn pending items into newLink,
 * newAsset or newVideoAsset. toAttachment picks what to display, realtime payloads update the
 * video's thumbnail and status, and setters and deleteAttachment push the dirty state into
 * _isDirtyFlow.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.content.gifs.data.Gif
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.linkedin.android.spyglass.tokenization.QueryToken
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.services.MNService
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.Embeddable
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

@Suppress("UNUSED", "SpellCheckingInspection")
abstract class BaseDraft :
  Embeddable
{
  // region Abstract Properties
  abstract val supportsVideoAttachment: Boolean
  abstract val supportsMainImageAsset: Boolean

  abstract val hasExistingImage: Boolean
  abstract val hasExistingFile: Boolean
  abstract val hasExistingLink: Boolean
  abstract val hasExistingVideo: Boolean
  abstract val existingImage: AssetData
  abstract val existingFile: AssetData
  abstract val existingLink: NorbeRexData
  abstract val existingVideo: VideoAssetData
  abstract fun isDirty(): Boolean
  // The JvmName is needed because this property's getter would otherwise compile to the same JVM
  // signature, isDirty(), as the abstract function it forwards to.
  @get:JvmName("isDirtyValue")
  val isDirty: Boolean get() = isDirty()

  abstract val imageAssetStyle: String

  abstract val videoAssetStyle: String
  // endregion

  // region Callbacks & Services
  var currentRequest: Command<*>? = null
  var onAssetChanged: MNAction? = null
  private var videoUploadService: VideoUploadService? = null
  private var bound: Boolean = false
  // endregion

  // region Public Properties
  var isEditing: Boolean = false
  @get:JvmName("isResolvingLink")
  var resolvingLink: Boolean = false
  @get:JvmName("isUploadingAsset")
  var uploadingAsset: Boolean = false
  var uploadAssetProgressPercentage: Int = 0
    set(value)
    {
      field = value
      // The flow reports dirty only when the value is outside 0..100. For example, 50 gives false,
      // while -1 or 101 gives true.
      _isDirtyFlow.value = (value >= 0 && value < 101).not()
    }
  var content: String = String.empty()
    set(value)
    {
      field = value
      // While an upload runs, text edits publish false. Otherwise they publish the subclass's
      // isDirty().
      _isDirtyFlow.value = if (uploadingAsset) false else isDirty
    }
  var deleteExistingAttachment: Boolean = false
  open var isCaptionsEnabled: Boolean = false
    set(value)
    {
      field = value
      _isDirtyFlow.value = isDirty
    }
  // Renaming the setter avoids a JVM signature clash with the explicit setPendingAsset(FileInfo)
  // function further down.
  @set:JvmName("assignPendingAsset")
  var pendingAsset: FileInfo = FileInfo.empty
  // endregion

  @delegate:Transient
  val _isDirtyFlow: MutableStateFlow<Boolean> by lazy { MutableStateFlow(isDirty) }

  // region Asset & Link Properties
  private var attachedAsset: AssetData = AssetData()
  // This holds the resolved link preview. It is emptied by deleteAttachment and resetAttachment.
  var norbeRexData: NorbeRexData = NorbeRexData()
  // This holds a URL found in the content that has not been resolved yet. updateContent sets it,
  // and deleteAttachment and resetAttachment clear it.
  var pendingLink: String = String.empty()

  var uploadProgressListener: MNConsumer<Int> = MNConsumer<Int> { }
  // Any URL mapped to true is skipped when updateContent picks pendingLink. deleteAttachment adds
  // the removed link, and updateContent drops entries whose URL has left the text.
  val urlTrackingMap: MutableMap<String, Boolean> = linkedMapOf()
  var attachedVideoAsset: VideoAssetData = VideoAssetData()

  var suggestionsQuery: QueryToken = QueryToken(String.empty())

  // endregion

  // region Accessors
  val isDirtyFlow: Flow<Boolean> get() = _isDirtyFlow

  val isPendingOperation: Boolean get() = resolvingLink || uploadingAsset

  val hasPendingAsset: Boolean get() = !pendingAsset.isEmpty()
  // hasPendingFileAsset is true for any non-image pending asset, videos included. That is why
  // callers test hasPendingVideoAsset first.
  val hasPendingImageAsset: Boolean get() = !pendingAsset.isEmpty() && this.pendingAsset.isImage
  @get:JvmName("hasPendingFileAsset")
  val hasPendingFileAsset: Boolean get() = !pendingAsset.isEmpty() && this.pendingAsset.isImage.not()

  /** A GIF picked in the GIF picker becomes the pending asset; the server fetches it from its URL. */
  fun setGif(gif: Gif) {
    pendingAsset = ExternalFileInfo.create("image/gif", gif.gifData.originalUrl, "gif_picker")
  }
  val hasPendingLink: Boolean get() = pendingLink.isNotBlank()
  // Every check must pass before the role test. Since && binds tighter than ||, a host always
  // qualifies, a moderator qualifies when the moderator flag is on, and anyone qualifies when the
  // member flag is on.
  val hasPendingVideoAsset: Boolean get()
  {
    if (!supportsVideoAttachment)
      return false
    if (pendingAsset.isEmpty())
      return false
    if (!pendingAsset.isVideo)
      return false
    if (!Network.current().isFeatureFlagEnabled(FeatureFlag.POST_NATIVE_VIDEO))
      return false

    return User.current().isHost
        || Network.current().isFeatureFlagEnabled(FeatureFlag.MODERATOR_NATIVE_VIDEO_CREATION) && User.current().isModerator()
        || Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_NATIVE_VIDEO_CREATION)
  }

  @get:JvmName("newAsset")
  val newAsset: AssetData get() = attachedAsset
  @get:JvmName("newVideoAsset")
  val newVideoAsset: VideoAssetData get() = attachedVideoAsset
  val newLink: NorbeRexData get() = norbeRexData

  val hasUploadedAsset: Boolean get() = newAsset.isNotEmpty() || newVideoAsset.isNotEmpty()
  val hasUploadedImageAsset: Boolean get() = newAsset.isNotEmpty() && newAsset.isImage
  val hasUploadedVideoAsset: Boolean get() = newVideoAsset.isNotEmpty()
  val hasUploadedFileAsset: Boolean get() = newAsset.isNotEmpty() && newAsset.isImage.not()
  val hasResolvedLink: Boolean get() = !newLink.isEmpty()

  val hasNewAttachment: Boolean get() = hasResolvedLink || hasUploadedImageAsset || hasUploadedFileAsset || hasUploadedVideoAsset
  // An existing attachment counts only while deleteExistingAttachment is false. The other hasAny
  // properties follow the same pattern.
  val hasAnyImage: Boolean get() = hasUploadedImageAsset || hasExistingImage && !deleteExistingAttachment
  val hasAnyFile: Boolean get() = hasUploadedFileAsset || hasExistingFile && !deleteExistingAttachment
  val hasAnyLink: Boolean get() = hasResolvedLink || hasExistingLink && !deleteExistingAttachment
  val hasAnyVideo: Boolean get() = hasUploadedVideoAsset || hasExistingVideo && !deleteExistingAttachment
  val hasAttachment: Boolean get() = hasAnyLink || hasAnyImage || hasAnyFile || hasAnyVideo

  val hasExistingAttachment: Boolean get() = hasExistingLink || hasExistingFile || hasExistingImage || hasExistingVideo

  @get:JvmName("hasContent")
  val hasContent: Boolean get() = content.isNotEmpty()
  open fun isAttachmentDirty(): Boolean = hasResolvedLink || hasUploadedAsset || deleteExistingAttachment
  // Example: the existing video has captions on and the user turns them off, so the values differ
  // and this becomes true.
  val isCaptionsDirty: Boolean get() = hasUploadedVideoAsset ||
    (deleteExistingAttachment && hasExistingVideo) ||
    (hasExistingVideo && (existingVideo.isCaptionsEnabled != isCaptionsEnabled))

  // endregion

  // region Public Functions
  open fun updateContent(input: String)
  {
    // Assigning content runs its setter, which republishes the dirty state.
    content = HtmlUtil.replaceNewlineWithBreak(input).trim()
    // Links are detected only when no attachment is present. With an attachment, any pending link
    // is dropped.
    if (!hasAttachment)
    {
      val urls: MutableList<String> = UrlUtil.findUrlsInString(content)
      if (urls.isNotEmpty())
      {
        // First the tracking map is pruned to the URLs still in the text. Then the first URL not
        // marked true becomes pending. Example: with URLs a and b, where a is marked, pendingLink
        // becomes b.
        urlTrackingMap.entries.retainAll { urls.contains(it.key) }
        pendingLink = urls.firstOrNull { HackUtil.getOrDefault(urlTrackingMap, it, false).not() } ?: String.empty()
      }
      else
      {
        urlTrackingMap.clear()
        pendingLink = String.empty()
      }
    }
    else
    {
      pendingLink = String.empty()
    }
  }

  /**
   * @return the cleaned-up content, or an empty string if it only consists of the resolved link.
   */
  open fun finalizeContent(): String
  {
    var finalString = StringUtil.removeJunk(content)
    // Example: if the text is exactly the resolved link's URL, the result is empty and only the
    // preview is sent.
    if (newLink.isNotEmpty() && finalString == newLink.url)
      finalString = String.empty()

    return finalString
  }

  fun uploadAsset(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>)
  {
    // A second call while an upload runs, or a call with nothing pending, reports success at once
    // so callers can chain steps unconditionally.
    if (uploadingAsset || !hasPendingAsset)
    {
      MNCallback.safeInvoke(onSuccess)
      return
    }

    // The video type is checked first. After the result is stored, pendingAsset is cleared, so the
    // hasPending properties turn false.
    val success = MNConsumer<Any> { asset ->
      uploadingAsset = false
      when (asset)
      {
        is VideoAssetData -> attachedVideoAsset = asset
        is AssetData -> attachedAsset = asset
      }
      pendingAsset = FileInfo.empty
      onSuccess.run()
    }
    val failure = MNConsumer<CommandError> { error ->
      uploadingAsset = false
      MNCallback.safeInvoke(onError, error)
    }

    // The kept existing video's id is preferred over the uploaded one. The image upload receives
    // it only when it is greater than -1, and null otherwise.
    val videoAssetId: Long = if (hasExistingVideo && !deleteExistingAttachment)
    {
      existingVideo.id
    }
    else
    {
      attachedVideoAsset.id
    }

    // Once the upload service binds, its callbacks are wired to this draft. The request it reports
    // is stored in currentRequest so cancelRequest can stop it.
    val onServiceSetupComplete = object : ServiceConnection
    {
      override fun onServiceConnected(className: ComponentName, service: IBinder)
      {
        // These casts throw ClassCastException if the binder or its service is of another type.
        val uploadService = (service as MNService.LocalBinder).service as VideoUploadService
        uploadService.setOnSuccessHandler(success)
        uploadService.setOnProgressUpdateHandler(uploadProgressListener)
        uploadService.setOnCommandSetHandler { currentRequest = it }
        uploadService.setOnErrorHandler(failure)
        bound = true
        videoUploadService = uploadService
      }

      override fun onServiceDisconnected(className: ComponentName?)
      {
        videoUploadService = null
        bound = false
      }
    }

    // This flag is set before dispatching, so the guard above rejects re-entry until success or
    // failure clears it.
    uploadingAsset = true
    when
    {
      // The video branch must come first. A video that fails the flag or role checks is not an
      // image, so it falls through to uploadFile.
      hasPendingVideoAsset ->
      {
        // This cast throws if the pending video is not a LocalFileInfo.
        AppUtil.startVideoUpload(pendingAsset as LocalFileInfo, videoAssetStyle, onServiceSetupComplete)
      }

      hasPendingImageAsset ->
      {
        AssetHandler.uploadAsset(
          handler,
          pendingAsset,
          imageAssetStyle,
          supportsMainImageAsset,
          if (videoAssetId > -1) videoAssetId else null,
          MNConsumer<AssetData> { success.accept(it) },
          failure
        )
      }

      else ->
      {
        AssetHandler.uploadFile(handler, pendingAsset, MNConsumer<AssetData> { success.accept(it) }, failure)
      }
    }
  }

  // Pending items take priority and are shown as placeholders with status "starting". After them
  // come any video, then new attachments, then kept existing ones.
  override fun toAttachment(): BaseAttachment = when
  {
    hasPendingVideoAsset -> VideoAttachment.create(
      pendingAsset.let { file ->
        if (file is LocalFileInfo) VideoAssetData().apply {
          name = file.filename
          status = "starting"
        } else VideoAssetData()
      },
    )

    hasPendingImageAsset -> ImageAttachment.create(
      pendingAsset.let { file ->
        if (file is LocalFileInfo) file.toAssetData().apply {
          status = "starting"
        } else AssetData()
      },
    )

    hasPendingFileAsset -> FileAttachment.create(
      pendingAsset.let { file ->
        if (file is LocalFileInfo) file.toAssetData().apply {
          status = "starting"
        } else AssetData()
      },
    )

    // The video is paired with an image asset: an uploaded image first, then a kept existing
    // image, otherwise an empty AssetData.
    hasAnyVideo -> {
      val asset = when
      {
        hasUploadedImageAsset -> newAsset
        hasExistingImage && !deleteExistingAttachment -> existingImage
        else -> AssetData()
      }

      if (hasExistingVideo && !deleteExistingAttachment)
        VideoAttachment.create(existingVideo, asset)
      else
        VideoAttachment.create(newVideoAsset, asset)
    }

    // Among new attachments, the checks run in order: image, then file, then link.
    hasNewAttachment -> when
    {
      hasAnyImage -> ImageAttachment.create(newAsset)
      hasAnyFile -> FileAttachment.create(newAsset)
      hasAnyLink -> newLink.toAttachment()
      else -> EmptyAttachment()
    }

    !deleteExistingAttachment -> when
    {
      hasExistingImage -> ImageAttachment.create(existingImage)
      hasExistingFile -> FileAttachment.create(existingFile)
      hasExistingLink -> existingLink.toAttachment()
      else -> EmptyAttachment()
    }

    else -> EmptyAttachment()
  }

  fun resolveLink(handler: SubscriptionHandler, onComplete: MNAction)
  {
    // If a resolution is already running or there is no link, the method completes at once.
    if (resolvingLink || !hasPendingLink)
    {
      MNCallback.safeInvoke(onComplete)
      return
    }

    Timber.d("Resolving Pending Link: $pendingLink...")
    resolvingLink = true

    // A failure is absorbed: resolvingLink is cleared and onComplete runs, but norbeRexData stays
    // unchanged and pendingLink is kept.
    NetworkPresenter.resolveNorbeRex(
      handler,
      pendingLink,
      "default",
      { _: String, linkData: NorbeRexData ->
        resolvingLink = false
        norbeRexData = linkData
        onComplete.run()
      },
      { _: String, _: CommandError ->
        resolvingLink = false
        onComplete.run()
      }
    )
  }

  fun realtimeAssetUpdate(payload: VideoThumbnailCapturedData)
  {
    // The payload is matched by externalAssetId against the uploaded video, or against the
    // existing video unless it is marked for deletion.
    val matchesNewVideo = newVideoAsset.externalAssetId == payload.externalAssetId
    val matchesExistingVideo = !deleteExistingAttachment && (existingVideo.externalAssetId == payload.externalAssetId)
    if (hasAnyVideo && (matchesNewVideo || matchesExistingVideo))
    {
      // The thumbnail is stored as attachedAsset, which toAttachment's video branch reads as its
      // image when it counts as an uploaded image.
      attachedAsset = AssetData.createImageAssetFromRealtime(payload)
      notifyAssetChange()
    }
  }

  // This overload builds the payload from plain values and delegates to the method above.
  fun realtimeAssetUpdate(externalAssetId: String, thumbnailAssetId: Long, thumbnailUrl: String) =
    realtimeAssetUpdate(VideoThumbnailCapturedData().also {
      it.externalAssetId = externalAssetId
      it.thumbnailAssetId = thumbnailAssetId
      it.thumbnailUrl = thumbnailUrl
    })

  fun updateAssetStatusByRealtimeEvent(payload: VideoTranscodingFinishedData)
  {
    if (hasAnyVideo)
    {
      // This picks the same video toAttachment shows. With no kept or uploaded video, it uses -1.
      val internalVideoAssetId: Long = if (hasExistingVideo && !deleteExistingAttachment)
      {
        existingVideo.id
      }
      else
      {
        if (hasUploadedVideoAsset) newVideoAsset.id else -1L
      }

      if (internalVideoAssetId == payload.assetId)
      {
        updateAssetStatus(payload.assetStatus)
        // The toast appears only outside edit mode, for the current user's own video, once the
        // status is "complete".
        if (!isEditing && payload.creatorId == User.current().id && payload.assetStatus == "complete")
          ToastUtil.showSuccess(R.string.video_processing_done_toast_message)
      }
    }
  }

  // If nothing is attached or pending, onRemoveAndContinue runs without a dialog. While a link is
  // resolving, the method returns without calling either callback.
  fun checkAttachmentAssociatedToDraft(newMediaType: Int, onCancel: MNAction, onRemoveAndContinue: MNAction)
  {
    // Previous media type: 0 = link, 1 = video, 2 = image, 3 = file
    val previousType: Int = when
    {
      (hasExistingVideo && !deleteExistingAttachment) || hasPendingVideoAsset || hasUploadedVideoAsset -> 1

      resolvingLink ->
      {
        Timber.d("Ignoring click event due to previous pending operation.")
        return
      }

      hasAnyImage || hasPendingImageAsset -> 2
      hasAnyFile || hasPendingFileAsset -> 3
      hasAnyLink || hasPendingLink -> 0

      else ->
      {
        onRemoveAndContinue.run()
        return
      }
    }

    DialogUtil.displayContentReplacementAlertDialog(
      previousType,
      newMediaType,
      onCancel,
      onRemoveAndContinue,
    )
  }

  fun deleteAttachment()
  {
    // The in-flight state is cleared and the request cancelled before the attachment fields are
    // reset. The captions setter also republishes the dirty state.
    uploadingAsset = false
    isCaptionsEnabled = false
    cancelRequest()

    Timber.d("Deleting Attachment...")
    // Existing videos are included here, so deleting also marks an existing video for removal.
    if (hasExistingLink || hasExistingImage || hasExistingFile || hasExistingVideo)
    {
      Timber.d("Marking flag to delete existing content attachment.")
      deleteExistingAttachment = true
    }

    pendingAsset = FileInfo.empty
    // Marking the URL true stops updateContent from offering the removed link again.
    if (newLink.isNotEmpty())
    {
      Timber.d("Contextual Blacklisting Link: ${newLink.url}")
      // The key is pendingLink while it still holds the requested URL, else the resolved link's
      // URL, so the deleted link is not offered again.
      urlTrackingMap[pendingLink.ifEmpty { newLink.url }] = true
    }
    pendingLink = String.empty()

    norbeRexData = NorbeRexData()
    attachedAsset = AssetData()
    attachedVideoAsset = VideoAssetData()

    // The dirty state is published after all fields are reset, so observers see the final value.
    _isDirtyFlow.value = isDirty
  }

  fun addUploadProgressListener(progressListener: MNConsumer<Int>)
  {
    uploadProgressListener = progressListener
  }

  fun setAttachedAsset(assetData: AssetData)
  {
    attachedAsset = assetData
  }

  fun setPendingAsset(fileInfo: FileInfo)
  {
    pendingAsset = fileInfo
  }
  // endregion

  // region Smart Helpers
  fun notifyAssetChange()
  {
    onAssetChanged?.run()
  }

  // Unlike deleteAttachment, this sets deleteExistingAttachment back to false, restoring the
  // existing attachment. It leaves uploadingAsset, urlTrackingMap and the dirty flow untouched.
  fun resetAttachment()
  {
    cancelRequest()

    deleteExistingAttachment = false

    pendingAsset = FileInfo.empty
    pendingLink = String.empty()

    norbeRexData = NorbeRexData()
    attachedAsset = AssetData()
    attachedVideoAsset = VideoAssetData()
  }

  // Cancelling works only through a bound upload service. currentRequest is not cleared
  // afterwards.
  fun cancelRequest()
  {
    currentRequest?.let {
      Timber.d("Canceling Request")
      videoUploadService?.cancelRequest(it)
    }
  }

  fun updateAssetStatus(newStatus: String)
  {
    when
    {
      // Existing assets get the status only when they are kept and no video has been uploaded.
      // Among them the order is video, then file, then image.
      !deleteExistingAttachment && !hasUploadedVideoAsset -> when
      {
        hasExistingVideo -> existingVideo.status = newStatus
        hasExistingFile -> existingFile.status = newStatus
        hasExistingImage -> existingImage.status = newStatus
      }
      // This branch and the else run only when the existing attachment is deleted or a video was
      // uploaded. An uploaded video takes precedence over newAsset.
      hasUploadedVideoAsset -> newVideoAsset.status = newStatus
      else -> newAsset.status = newStatus
    }
    // Listeners are notified even when no kept existing asset matched and no status was set.
    notifyAssetChange()
  }
  // endregion
}
