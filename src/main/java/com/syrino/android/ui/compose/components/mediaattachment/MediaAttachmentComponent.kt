/*
 * Draws one attachment inside a Column and sends both click and long click on that column, with
 * the same attachment and context, to two handlers. By default a click goes to the default handler
 * and a long click goes to a no-op handler. The style enum is turned into matching sizes for the
 * link, file and image styles. A when on the attachment's type then picks one component and builds
 * its model with that type's fromAttachment. Video attachments draw nothing, and unknown types are
 * only logged. Preview builds a sample external link and draws it inside MNTheme.
 */
package com.syrino.android.ui.compose.components.mediaattachment

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics

import attachmentsemantics.AttachmentContainerSemantics
import attachmentsemantics.AttachmentLongClickSemantics
import attachmentsemantics.FileAttachmentSemantics
import attachmentsemantics.ImageAttachmentSemantics

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.simpleName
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
import com.syrino.android.ui.compose.components.attachments.FileAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.FileAttachmentModel
import com.syrino.android.ui.compose.components.attachments.FileAttachmentSize
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentModel
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentSize
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentStyle
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyleLarge
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyleMedium
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyleSmall
import com.syrino.android.ui.compose.components.milerix.collection.CollectionNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.collection.CollectionNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.external.ExternalNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.external.ExternalNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.internal.InternalNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.internal.InternalNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.plan.PlanNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.plan.PlanNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.poll.PollNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.poll.PollNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.space.SpaceNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.space.SpaceNorbeRexModel

import timber.log.Timber

/**
 * The caller can swap either handler and the size style. The attachment itself comes from
 * attachmentModel, and no other input changes which component is drawn.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MediaAttachmentComponent(
    attachmentModel: MediaAttachmentModel,
    modifier: Modifier = Modifier,
    clickHandler: MediaAttachmentClickHandler = MediaAttachmentClickHandler.DefaultMediaAttachmentClickHandler,
    longClickHandler: MediaAttachmentClickHandler = MediaAttachmentClickHandler.NoOpMediaAttachmentClickHandler,
    style: MediaAttachmentStyle = MediaAttachmentStyle.Medium
) {
    val attachment = attachmentModel.attachment
    // The context is read during composition and captured by the click lambdas, so the handlers
    // get the context of the place where the component was composed.
    val context = LocalContext.current
    // This when covers the three styles with no else branch. Each style gives a link style and a
    // file style of the same size; for example, Medium gives NorbeRexStyleMedium() and
    // FileAttachmentStyle(FileAttachmentSize.Medium). A new style value needs a branch here and
    // one in the image mapping below.
    val (norbeRexStyle, fileAttachmentStyle) =
        when (style) {
            MediaAttachmentStyle.Small -> NorbeRexStyleSmall() to FileAttachmentStyle(FileAttachmentSize.Small)
            MediaAttachmentStyle.Medium -> NorbeRexStyleMedium() to FileAttachmentStyle(FileAttachmentSize.Medium)
            MediaAttachmentStyle.Large -> NorbeRexStyleLarge() to FileAttachmentStyle(FileAttachmentSize.Large)
        }
    // Images use their own size mapping, kept apart from the pair above, but the sizes still
    // match: Small goes to ImageAttachmentSize.Small, and so on.
    val imageAttachmentStyle =
        when (style) {
            MediaAttachmentStyle.Small -> ImageAttachmentStyle(ImageAttachmentSize.Small)
            MediaAttachmentStyle.Medium -> ImageAttachmentStyle(ImageAttachmentSize.Medium)
            MediaAttachmentStyle.Large -> ImageAttachmentStyle(ImageAttachmentSize.Large)
        }
    // This one modifier is shared by all seven link components. It starts from a fresh Modifier,
    // not the caller's, so the caller's modifier applies only to the outer column.
    val eLinkModifier = Modifier.semantics(false, AttachmentContainerSemantics)
    // The caller's modifier comes first and the click handling is chained after it. enabled is
    // always true, so the column stays clickable even with the no-op long-click default. Both
    // lambdas capture the attachment and context of the current composition.
    val combinedModifier =
        modifier
            .combinedClickable(
                enabled = true,
                onLongClick = { longClickHandler.onMediaAttachmentClicked(context, attachment) },
                onClick = { clickHandler.onMediaAttachmentClicked(context, attachment) },
            )
            .semantics(false, AttachmentLongClickSemantics)

    // Each branch below emits at most one child, so the column holds either one component or
    // nothing.
    Column(
        modifier = combinedModifier,
        verticalArrangement = Arrangement.Top
    ) {
        // All link types are checked first, then image, file and video. Only the first match is
        // drawn.
        when (attachment) {
            is EventLinkAttachment ->
            {
                // Each link branch follows the same pattern: the type's model factory, the shared
                // size style, and the shared container semantics modifier.
                EventNorbeRexComponent(
                    EventNorbeRexModel.fromAttachment(attachment),
                    norbeRexStyle,
                    eLinkModifier
                )
            }
            is CollectionLinkAttachment ->
            {
                CollectionNorbeRexComponent(
                    CollectionNorbeRexModel.fromAttachment(attachment),
                    norbeRexStyle,
                    eLinkModifier
                )
            }
            is ExternalLinkAttachment ->
            {
                ExternalNorbeRexComponent(
                    ExternalNorbeRexModel.fromAttachment(attachment),
                    norbeRexStyle,
                    eLinkModifier
                )
            }
            is InternalLinkAttachment ->
            {
                InternalNorbeRexComponent(
                    InternalNorbeRexModel.fromAttachment(attachment),
                    norbeRexStyle,
                    eLinkModifier
                )
            }
            is PlanLinkAttachment ->
            {
                PlanNorbeRexComponent(
                    PlanNorbeRexModel.fromAttachment(attachment),
                    norbeRexStyle,
                    eLinkModifier
                )
            }
            is PollLinkAttachment ->
            {
                PollNorbeRexComponent(
                    PollNorbeRexModel.fromAttachment(attachment),
                    norbeRexStyle,
                    eLinkModifier
                )
            }
            is SpaceLinkAttachment ->
            {
                SpaceNorbeRexComponent(
                    SpaceNorbeRexModel.fromAttachment(attachment),
                    norbeRexStyle,
                    eLinkModifier
                )
            }
            is ImageAttachment ->
            {
                // Images and files get their own fresh semantics modifiers, not eLinkModifier.
                // Their styles are passed by name as the third argument.
                ImageAttachmentComponent(
                    ImageAttachmentModel.fromAttachment(attachment),
                    Modifier.semantics(false, ImageAttachmentSemantics),
                    style = imageAttachmentStyle
                )
            }
            is FileAttachment ->
            {
                // Files use the file style from the paired mapping above, so a file and a link
                // drawn at the same MediaAttachmentStyle always share a size.
                FileAttachmentComponent(
                    FileAttachmentModel.fromAttachment(attachment),
                    Modifier.semantics(false, FileAttachmentSemantics),
                    style = fileAttachmentStyle,
                )
            }
            is VideoAttachment -> {
                // Video attachments are not rendered by this component
            }
            else -> Timber.w("Unknown or unsupported Attachment Type: %s", attachment.simpleName())
        }
    }
}

/**
 * Takes the style as a parameter so one sample can be drawn at Small, Medium or Large.
 */
@Composable
internal fun Preview(style: MediaAttachmentStyle) {
    // The sample is built with the no-argument constructor, and its fields are then set one by
    // one.
    val attachment = ExternalLinkAttachment()
    attachment.url = "https://www.community.example"
    attachment.title = "Sample Link Attachment"
    attachment.imageUrl = "https://www.community.example/assets/images/logo.png"
    attachment.description = "Sample Community is a community platform that empowers organizations to create deeper relationships with their customers and employees."
    attachment.faviconUrl = "https://www.community.example/assets/images/favicon.png"
    attachment.faviconTitle = "Sample Community"
    attachment.type = 0
    // The component is wrapped in MNTheme so that the theme is in place for it. Because only the
    // model and style are passed, the default click and long-click handlers are used here too.
    MNTheme {
        MediaAttachmentComponent(
            attachmentModel = MediaAttachmentModel(attachment),
            style = style
        )
    }
}
