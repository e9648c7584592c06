/*
 * Packs several composable call sites into one class that works as a no-argument composable.
 * [kind] picks the branch, and [link] is cast to that branch's type on each invoke.
 */
package app.compose.milerix

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.milerix.space.Avatar
import com.syrino.android.ui.compose.components.milerix.plan.AvatarStack
import com.syrino.android.ui.compose.components.milerix.plan.PlanNorbeRexModel
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentStyle
import com.syrino.android.ui.compose.components.mediaattachment.Preview
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponentSmallPreview
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyle
import com.syrino.android.ui.compose.components.tag.TagComponentPreview
import com.syrino.android.ui.compose.components.tag.TagStyle
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * Recomposes one of several composables, selected by [kind], with [link] as its argument.
 */
class NorbeRexPreviewLambda(private val link: Any, private val parentRef: Int, private val kind: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The cast runs at composition time. A [link] whose type does not match the branch for
        // [kind] throws ClassCastException; for example, kind 1 needs a String.
        when (kind) {
            0 -> AvatarStack(link as PlanNorbeRexModel)
            1 -> Avatar(link as String)
            2 -> Preview(link as MediaAttachmentStyle)
            3 -> SpaceTagComponentSmallPreview(link as SpaceTagStyle)
            4 -> TagComponentPreview(link as TagStyle)
            // From kind 5 on, [link] is the receiver of a member composable instead of an
            // argument. Any value outside 0..5, negatives included, reaches the fragment's title
            // slot.
            5 -> (link as SmallDialog).Content()
            else -> (link as BaseComposeFragment<*>).TitleComponentSlot()
        }
    }
}
