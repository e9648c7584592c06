package com.syrino.android.features.media.attachments.video

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.features.media.attachments.BaseAttachmentModel
import com.syrino.android.features.media.views.VideoUploadThumbnailView
import com.syrino.android.ui.components.todo.base.BaseComponent
import media.video.callbacks.VideoAttachmentComponentAction

/**
 * A video attachment: its thumbnail, with the upload progress while it uploads, the processing
 * notice while the server transcodes it, and in a draft the remove and settings (thumbnail,
 * captions) buttons. A tap plays the video once processed.
 */
class VideoAttachmentComponent(model: VideoAttachmentModel) :
    BaseComponent<VideoAttachmentComponent, VideoAttachmentModel>(model)
{
    private var thumbnailView: VideoUploadThumbnailView? = null

    override fun getLayoutResource(): Int = R.layout.component_video_attachment

    override fun onInitializeLayout(view: View)
    {
        thumbnailView = VideoUploadThumbnailView(view.context).also {
            (view as ViewGroup).addView(it)
            it.onThumbnailClicked = VideoAttachmentComponentAction(this, 0)
            it.onSettingsClicked = VideoAttachmentComponentAction(this, 1)
        }
    }

    override fun onPopulateView()
    {
        val view = thumbnailView ?: return
        val video = model.videoAttachment
        view.enableThumbnailRounding(model.hasRoundedCorners)
        view.setThumbnailUrl(video.thumbnailUrl)
        view.onDismissClicked = model.onRemoveAttachment
        when
        {
            model.hasUploadProgress -> showProgress(view)
            video.assetStatus == "processing" -> view.setVideoProcessingStatus(1, model.allowEdit)
            model.allowEdit -> view.setVideoProcessingStatus(-1)
            else -> view.showAsReadOnlyVideo()
        }
    }

    private fun showProgress(view: VideoUploadThumbnailView)
    {
        view.setVideoProcessingStatus(0)
        view.setProgressPercentage(model.uploadProgress)
    }

    override fun onPropertyChanged(propertyName: String)
    {
        // Upload ticks only move the progress bar; the rest of the view stays as it is.
        if (propertyName == BaseAttachmentModel.CURRENT_PROGRESS_PROPERTY)
        {
            thumbnailView?.let { if (model.hasUploadProgress) showProgress(it) else onPopulateView() }
        }
        else super.onPropertyChanged(propertyName)
    }

    override fun onRenderLayout() {}
}
