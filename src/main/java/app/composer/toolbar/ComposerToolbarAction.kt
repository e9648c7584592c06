/*
 * Runs one of several toolbar actions, chosen by variant. Variants 0 to 3 first call
 * onRemoveAttachment, so any existing attachment is removed before a new picker opens. They open,
 * in order, a GIF picker, a media chooser, a system file picker and an image chooser. Any other
 * variant hides the hashtag button coachmark.
 */
package app.composer.toolbar

import android.content.Intent
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

internal class ComposerToolbarAction(
    private val toolbar: ComposerToolbarComponent,
    private val variant: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (variant) {
            0 -> {
                toolbar.model.onRemoveAttachment?.run()
                // The analytics event is tagged with the current screen name from the model's
                // analytics context.
                LegacyAnalytics.sendEvent("open gif_picker", "click", "gif_picker", toolbar.model.analyticsContext.screenName)
                GifPickerPopup.create(toolbar.model.draftRepositoryKey, toolbar.model.analyticsContext).show()
            }
            1 -> {
                toolbar.model.onRemoveAttachment?.run()

                // The chosen media comes back through consumer variant 4, which passes it to
                // onImagePicked.
                DialogUtil.showMediaChooserDialog(arrayOf("*/*"), ComposerToolbarConsumer(toolbar, 4))
                // The keyboard is hidden after the chooser is requested, so it does not cover the
                // dialog.
                AppUtil.hideKeyboard()
            }
            2 -> {
                toolbar.model.onRemoveAttachment?.run()
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                // CATEGORY_OPENABLE limits the choices to content that can be opened as a stream,
                // which the size check in the result handler relies on.
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"

                // A new request code is made for each launch, so the handler accepts only the
                // result of this launch.
                val requestCode = IdFactory.generateActivityResultRequestCode()
                // The result handler is set before the activity starts, so the result cannot
                // arrive unhandled. If there is no dialog instance, no picker opens, even though
                // the attachment has already been removed.
                FullScreenContainerDialog.getInstance()?.let { dialog ->
                    dialog.setActivityResultHandler(ActivityResultConsumer(requestCode, dialog, toolbar, 0) as MNTriConsumer<Int, Int, Intent>)
                    dialog.startActivityForResult(intent, requestCode)
                }
            }
            3 -> {
                toolbar.model.onRemoveAttachment?.run()

                DialogUtil.showImageChooserDialog(ComposerToolbarConsumer(toolbar, 5))
                AppUtil.hideKeyboard()
            }
            else -> toolbar.binding.hashtagButtonCoachmark.visible(false)
        }
    }
}
