/*
 * Routes toolbar button clicks by variant. The four attachment buttons pass a number, an
 * AttachmentCallback and the matching ComposerToolbarAction to the draft's
 * checkAttachmentAssociatedToDraft. The remaining variants toggle the improvement menu or report
 * and forward a hashtag button click.
 */
package app.composer.toolbar

import android.view.View
import callbacks.AttachmentCallback
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel

internal class ComposerToolbarClickListener(
    private val toolbar: ComposerToolbarComponent,
    private val variant: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (variant) {
            // Pairs with action 1, the media chooser. Clicks 1, 2 and 3 pair with actions 3 (image
            // chooser), 2 (file picker) and 0 (GIF picker).
            0 -> (toolbar.model as ComposerToolbarComponentModel).draftPost.checkAttachmentAssociatedToDraft(4, AttachmentCallback(21), ComposerToolbarAction(toolbar, 1))
            1 -> (toolbar.model as ComposerToolbarComponentModel).draftPost.checkAttachmentAssociatedToDraft(2, AttachmentCallback(23), ComposerToolbarAction(toolbar, 3))
            2 -> (toolbar.model as ComposerToolbarComponentModel).draftPost.checkAttachmentAssociatedToDraft(3, AttachmentCallback(22), ComposerToolbarAction(toolbar, 2))
            3 -> (toolbar.model as ComposerToolbarComponentModel).draftPost.checkAttachmentAssociatedToDraft(2, AttachmentCallback(20), ComposerToolbarAction(toolbar, 0))
            4 -> toolbar.toggleMakeItBetterMenu()
            else -> {
                // The analytics event is sent before the model callback runs.
                LegacyAnalytics.sendEvent("hashtag prompt click", "click", "hashtag_prompt", toolbar.model.analyticsContext.screenName)
                toolbar.model.onHashtagButtonClicked?.run()
            }
        }
    }
}
