/*
 * Maps an integer index to one of fifteen preview composables covering collection, event,
 * external, internal, plan, poll and space links, and passes each the same style. The index and
 * style are fixed at construction, and each invocation emits exactly one preview. Several imported
 * previews share simple names across packages, so they are aliased by kind to keep the branches
 * distinct.
 */
package oo

import androidx.compose.runtime.Composable

import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.collection.Preview as CollectionLinkPreview
import com.syrino.android.ui.compose.components.milerix.event.PreviewWithThumbnail as EventPreviewWithThumbnail
import com.syrino.android.ui.compose.components.milerix.event.PreviewWithoutThumbnail as EventPreviewWithoutThumbnail
import com.syrino.android.ui.compose.components.milerix.external.PreviewImage
import com.syrino.android.ui.compose.components.milerix.external.PreviewWithButtonWithVideo
import com.syrino.android.ui.compose.components.milerix.external.PreviewWithoutButtonWithoutVideo
import com.syrino.android.ui.compose.components.milerix.internal.PreviewWithThumbnail as InternalPreviewWithThumbnail
import com.syrino.android.ui.compose.components.milerix.internal.PreviewWithoutThumbnail as InternalPreviewWithoutThumbnail
import com.syrino.android.ui.compose.components.milerix.plan.PreviewWithThumbnail as PlanPreviewWithThumbnail
import com.syrino.android.ui.compose.components.milerix.plan.PreviewWithoutThumbnail as PlanPreviewWithoutThumbnail
import com.syrino.android.ui.compose.components.milerix.poll.Preview as PollPreview
import com.syrino.android.ui.compose.components.milerix.space.PreviewWithThumbnail as SpacePreviewWithThumbnail
import com.syrino.android.ui.compose.components.milerix.space.PreviewWithThumbnailAndButton
import com.syrino.android.ui.compose.components.milerix.space.PreviewWithoutThumbnail as SpacePreviewWithoutThumbnail
import com.syrino.android.ui.compose.components.milerix.space.PreviewWithoutThumbnailAndWithButton

import kotlin.Unit

// Runs the embedded link preview selected by previewIndex
class NorbeRexPreviewDispatcher(
    private val previewIndex: Int,
    private val style: NorbeRexStyle
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Indices 0 to 13 each select one preview. Any other value, including negatives and 14 or
        // more, falls to the else branch, so previewIndex -1 and 99 both show the space preview
        // without a thumbnail and with a button.
        when (previewIndex) {
            0 -> CollectionLinkPreview(style)
            1 -> EventPreviewWithThumbnail(style)
            2 -> EventPreviewWithoutThumbnail(style)
            // The external link previews take indices 3 to 5; their names are unique among the
            // imports, so they need no alias.
            3 -> PreviewImage(style)
            4 -> PreviewWithButtonWithVideo(style)
            5 -> PreviewWithoutButtonWithoutVideo(style)
            6 -> InternalPreviewWithThumbnail(style)
            7 -> InternalPreviewWithoutThumbnail(style)
            8 -> PlanPreviewWithThumbnail(style)
            9 -> PlanPreviewWithoutThumbnail(style)
            10 -> PollPreview(style)
            // The space previews take 11 to 13 plus the else branch, so the last space variant is
            // reached only by falling through.
            11 -> SpacePreviewWithThumbnail(style)
            12 -> PreviewWithThumbnailAndButton(style)
            13 -> SpacePreviewWithoutThumbnail(style)
            else -> PreviewWithoutThumbnailAndWithButton(style)
        }
    }
}
