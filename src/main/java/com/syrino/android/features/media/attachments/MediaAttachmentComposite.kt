/*
 * Shows a single attachment by picking whichever of eleven prebuilt child components matches the
 * attachment's runtime type, copying the composite model's settings into that child and adding it.
 * onPopulateView makes the choice and does the copying. After that, onPropertyChanged forwards
 * only upload progress to the chosen child and leaves every other property to the base class.
 * Video callbacks and style are written straight into the video child's model rather than copied
 * during populate, so they stay in place across repopulations until the view detaches.
 */
package com.syrino.android.features.media.attachments

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.file.FileAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentModel
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentModel
import com.syrino.android.features.media.attachments.unsupported.UnsupportedAttachmentComponent
import com.syrino.android.features.media.attachments.unsupported.UnsupportedAttachmentModel
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.attachments.video.styles.VideoAttachmentComponentStyle
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

@StabilityInferred(parameters = 0)
class MediaAttachmentComposite(model: MediaAttachmentModel) :
    BaseCompositeComponent<MediaAttachmentComposite, MediaAttachmentModel>(model)
{
    /**
     * Each child and its model are built once and then reused. Populating only selects one child
     * and overwrites the model fields copied below, so anything not copied keeps its earlier
     * value.
     */
    val imageAttachmentComponent = ImageAttachmentComponent(ImageAttachmentModel())
    val externalLinkAttachmentComposite = ExternalLinkAttachmentComposite(ExternalLinkAttachmentModel())
    val internalLinkAttachmentComposite = InternalLinkAttachmentComposite(InternalLinkAttachmentModel())
    val videoAttachmentComponent = VideoAttachmentComponent(VideoAttachmentModel())
    val fileAttachmentComponent = FileAttachmentComponent(FileAttachmentModel())
    val collectionLinkAttachmentComponent = CollectionLinkAttachmentComponent(CollectionLinkAttachmentModel())
    val eventLinkAttachmentComposite = EventLinkAttachmentComposite(EventLinkAttachmentModel())
    val planLinkAttachmentComposite = PlanLinkAttachmentComposite(PlanLinkAttachmentModel())
    val pollLinkAttachmentComposite = PollLinkAttachmentComposite(PollLinkAttachmentModel())
    val spaceLinkAttachmentComposite = SpaceLinkAttachmentComposite(SpaceLinkAttachmentModel())
    val unsupportedAttachmentComponent = UnsupportedAttachmentComponent(UnsupportedAttachmentModel())

    /**
     * Child chosen by the most recent onPopulateView. It is null before the first populate, and
     * until then onPropertyChanged forwards nothing.
     */
    var component: BaseComponent<*, out BaseAttachmentModel<*>>? = null
        private set

    override fun onPopulateView()
    {
        // Clears existing children before adding the one chosen below, so that repeated populates
        // do not stack children.
        clearAllComponents()

        // The first matching branch wins, so if one listed type extends another, the earlier
        // branch takes it. Any other attachment type gets unsupportedAttachmentComponent.
        val component: BaseComponent<*, out BaseAttachmentModel<*>> = when (model.attachment)
        {
            is ImageAttachment -> imageAttachmentComponent
            is ExternalLinkAttachment -> externalLinkAttachmentComposite
            is InternalLinkAttachment -> internalLinkAttachmentComposite
            is VideoAttachment -> videoAttachmentComponent
            is FileAttachment -> fileAttachmentComponent
            is CollectionLinkAttachment -> collectionLinkAttachmentComponent
            is EventLinkAttachment -> eventLinkAttachmentComposite
            is PlanLinkAttachment -> planLinkAttachmentComposite
            is PollLinkAttachment -> pollLinkAttachmentComposite
            is SpaceLinkAttachment -> spaceLinkAttachmentComposite
            else -> unsupportedAttachmentComponent
        }

        // The child receives a wrapper, so a tap calls model.onClickAction() at tap time. Setting
        // null matters because a reused child may still hold the handler from a previous
        // attachment.
        if (model.hasClickHandler())
        {
            component.model.setOnClickHandler { model.onClickAction() }
        }
        else
        {
            component.model.setOnClickHandler(null)
        }

        // Child component mirrors the composite's model
        component.model.draftRepositoryKey = model.draftRepositoryKey
        component.model.attachment = model.attachment
        // This goes through the child's clamping setter, which also marks the child's progress
        // property changed.
        component.model.uploadProgress = model.uploadProgress
        component.model.onRemoveAttachment = model.onRemoveAttachment
        component.model.hasRoundedCorners = model.hasRoundedCorners
        component.model.preloadPlaceholderDrawableRes = model.preloadPlaceholderDrawableRes
        component.model.size = model.size

        // The child is added before it is stored, and from then on progress changes are forwarded
        // to it.
        addComponent(component)
        this.component = component
    }

    override fun onPropertyChanged(property: String)
    {
        when (property)
        {
            // A progress change updates only the current child and skips a full repopulate. For
            // example, model.uploadProgress = 40 sets the child's value to 40 and marks its
            // progress changed. If no child has been chosen yet, nothing happens.
            BaseAttachmentModel.CURRENT_PROGRESS_PROPERTY ->
                component?.model?.uploadProgress = model.uploadProgress
            else -> super.onPropertyChanged(property)
        }
    }

    // Property forms of the three setters below, for callers that assign Kotlin lambdas.
    var onVideoAttachmentCaptionsEnabled: ((Boolean) -> Unit)? = null
        set(value)
        {
            field = value
            // The lambda is kept so the getter can return it, and it is wrapped in an MNConsumer
            // for the video model. Assigning null clears the video model's callback.
            setOnVideoAttachmentCaptionsEnabled(value?.let { MNConsumer<Boolean> { enabled -> it(enabled) } })
        }

    var onVideoAttachmentReplaceThumbnailClicked: (() -> Unit)? = null
        set(value)
        {
            field = value
            // Same pattern as above: the lambda is wrapped in an MNAction, and null clears the
            // video model's callback.
            setOnVideoAttachmentReplaceThumbnailClicked(value?.let { MNAction { it() } })
        }

    var videoAttachmentComponentStyle: VideoAttachmentComponentStyle
        get() = videoAttachmentComponent.model.componentStyle
        /**
         * Renamed for JVM callers, because the default setter name would clash with the
         * setVideoAttachmentComponentStyle function below, which has the same signature.
         */
        @JvmName("putVideoAttachmentComponentStyle")
        set(value) = setVideoAttachmentComponentStyle(value)

    fun setOnVideoAttachmentCaptionsEnabled(onActionPerformed: MNConsumer<Boolean>?)
    {
        // Writes straight to the video child's model, whether or not that child is the one shown
        // right now, so the value survives later populates.
        videoAttachmentComponent.model.onVideoCaptionsEnabled = onActionPerformed
    }

    fun setOnVideoAttachmentReplaceThumbnailClicked(onVideoAttachmentReplaceThumbnailClicked: MNAction?)
    {
        videoAttachmentComponent.model.onReplaceThumbnailClicked = onVideoAttachmentReplaceThumbnailClicked
    }

    fun setVideoAttachmentComponentStyle(style: VideoAttachmentComponentStyle)
    {
        videoAttachmentComponent.model.componentStyle = style
    }

    override fun onComponentViewDetached()
    {
        // Clears both video callbacks from the video model before the base class handles the
        // detach. The video style is left as it was.
        setOnVideoAttachmentReplaceThumbnailClicked(null)
        setOnVideoAttachmentCaptionsEnabled(null)
        super.onComponentViewDetached()
    }

    /**
     * Left empty, as is onSetupComponents below, because the child is chosen and added in
     * onPopulateView.
     */
    override fun onRenderLayout()
    {
    }

    override fun onSetupComponents()
    {
    }

    companion object
    {
        // Created once for the class, and every instance gets the same 8dp radius object through
        // roundedCornerRadius.
        private val cornerRadius = CornerRadius.singleRes(R.dimen.pixel_8dp)
        val roundedCornerRadius get() = cornerRadius
    }
}
