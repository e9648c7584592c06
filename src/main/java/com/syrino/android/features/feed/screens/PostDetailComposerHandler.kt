/*
 * Handles the composer bar's attachment buttons on the post detail screen, with the branch chosen
 * by the number given at construction. The file branch opens the system content picker and
 * registers an ActivityResultHandler on the fragment to receive the result. The GIF branch opens a
 * picker popup keyed to the comment draft repository and tagged with the composer's analytics
 * context.
 */
package com.syrino.android.features.feed.screens

import android.content.Intent

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.fragments.ActivityResultHandler
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

import java.io.Serializable

import timber.log.Timber

class PostDetailComposerHandler(
    private val fragment: PostDetailFragment,
    private val action: Int
) : MNBiConsumer<Any, Any>, Serializable {

    // Action 0 picks a file attachment; any other value opens the GIF picker
    override fun accept(vm: Any, callback: Any) {
        when (action) {
            0 -> {
                // Both arguments are cast first, so a call with other types throws
                // ClassCastException before any picker opens.
                vm as ComposerBarModel; callback as MNConsumer<*>

                Timber.d("File Attachment Button Clicked...")
                val intent: Intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                }

                val requestCode: Int = IdFactory.generateActivityResultRequestCode()

                FullScreenContainerDialog.getInstance()
                // The handler is stored under the freshly generated request code before the
                // activity starts, so it is already in place when the result comes back. A second
                // pick replaces it.
                fragment.activityResultHandler = ActivityResultHandler(requestCode, callback, 2)
                fragment.startActivityForResult(intent, requestCode)
            }
            else -> {
                vm as ComposerBarModel; callback as MNConsumer<*>

                GifPickerPopup
                    .create(DraftComment.draftRepositoryKey, fragment.composerBar.model.analyticsContext)
                    .show()
            }
        }
    }
}
