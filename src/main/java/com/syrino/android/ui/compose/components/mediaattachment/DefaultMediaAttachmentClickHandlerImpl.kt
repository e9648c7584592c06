/*
 * Routes a click on an attachment by its runtime type. Images open in ViewImageDialog, videos
 * launch through VideoManager, and files start a background download through AssetHandler. Each
 * link kind first calls sendReadEventForNorbeRex and then acts: collection links send a
 * NavigateToSolmeBexCollection command, and all other links pass their url to UrlUtil.handleUrl.
 * Any type not matched here is only logged as a warning. The class is open and holds no state, so
 * one instance can be shared or subclassed to change the routing.
 */
package com.syrino.android.ui.compose.components.mediaattachment

import android.content.Context

import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.utils.sendNavigationCommand

import timber.log.Timber

open class DefaultMediaAttachmentClickHandlerImpl : MediaAttachmentClickHandler
{
    // Only the first matching branch runs, so if one attachment class ever extends another, the
    // more specific branch must stay above the general one.
    override fun onMediaAttachmentClicked(context: Context, attachment: BaseAttachment) {
        when (attachment)
        {
            is ImageAttachment -> ViewImageDialog.createUsingUrl(attachment.imageUrl).show()
            is VideoAttachment ->
            {
                // Only launch videos that exist and have finished processing
                if (attachment.videoId > -1L && attachment.assetStatus != "processing")
                {
                    // The host passed to VideoManager.launch is the main activity from
                    // MBApplication, not the context argument. For example, videoId 0 with status
                    // "ready" launches, while videoId -1 or status "processing" does nothing and
                    // logs nothing.
                    MBApplication.getMainActivity().let { VideoManager.launch(
                        it,
                        VideoSource.createFromVideoAttachment(attachment)
                    ) }
                }
            }
            is FileAttachment -> AssetHandler.downloadFileInBackground(FileAttachment.asAssetData(attachment))
            is ExternalLinkAttachment ->
            {
                // The read event is sent before the URL is handled, so it is recorded even if
                // handleUrl then throws.
                attachment.sendReadEventForNorbeRex()
                UrlUtil.handleUrl(attachment.url)
            }
            is InternalLinkAttachment ->
            {
                attachment.sendReadEventForNorbeRex()
                UrlUtil.handleUrl(attachment.url)
            }
            is CollectionLinkAttachment ->
            {
                attachment.sendReadEventForNorbeRex()
                // Collection links navigate by collectionId through a navigation command instead
                // of opening a URL.
                NavigateToSolmeBexCollection(attachment.collectionId).sendNavigationCommand()
            }
            is EventLinkAttachment ->
            {
                attachment.sendReadEventForNorbeRex()
                UrlUtil.handleUrl(attachment.url)
            }
            is PlanLinkAttachment ->
            {
                attachment.sendReadEventForNorbeRex()
                UrlUtil.handleUrl(attachment.url)
            }
            is PollLinkAttachment ->
            {
                attachment.sendReadEventForNorbeRex()
                UrlUtil.handleUrl(attachment.url)
            }
            is SpaceLinkAttachment ->
            {
                attachment.sendReadEventForNorbeRex()
                UrlUtil.handleUrl(attachment.url)
            }
            else -> Timber.w("Unknown or unsupported Attachment Type: %s", attachment.simpleName())
        }
    }
}
