/*
 * Handles the result of an activity launched to pick content. It goes on only when the request
 * code matches the one it was built with and the result is RESULT_OK. It then checks the picked
 * Uri's size, shows a size error if the file is too large, and otherwise turns the Uri into a
 * LocalFileInfo and hands it on. With variant 0 the target is the toolbar, and the file goes to
 * its model's onFilePicked. With any other variant the target is an MNConsumer, which gets the
 * file wrapped in MNOptional. The dialog supplies the content resolver used to measure the file.
 */
package app.composer.toolbar

import android.app.Activity
import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.extensions.isVideo
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

internal class ActivityResultConsumer(
    private val requestCode: Int,
    private val dialog: MBDialog,
    private val target: Any,
    private val variant: Int,
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {
    override fun accept(activityResultRequestCode: Any?, resultCode: Any?, data: Any?) {
        when (variant) {
            0 -> {
                val composerToolbarComponent = target as ComposerToolbarComponent

                // Both codes are cast to nullable Int, so a missing request or result code makes
                // the check below fail and the result is ignored.
                val intentResultRequestCode = activityResultRequestCode as Int?
                val intentResultCode = resultCode as Int?
                val intent = data as Intent?
                Timber.d("Got Activity Result: $intentResultRequestCode, $intentResultCode, ${IntentUtil.toDebugString(intent)}")
                if (intentResultRequestCode != null && intentResultRequestCode == requestCode && intentResultCode != null && intentResultCode == Activity.RESULT_OK) {
                    intent?.data?.let { uri ->
                        if (!AssetHandler.isValidFileSize(uri.targetFileSize(dialog.viewContext.contentResolver), uri.isVideo)) {
                            val error = CommandError.fileSizeExceeded(uri.isVideo)
                            DialogUtil.showError(error)
                        }
                        else {
                            LocalFileInfo.fromUri(uri)?.also { selectedItem ->
                                (composerToolbarComponent.model as ComposerToolbarComponentModel).onFilePicked?.accept(selectedItem)
                            }
                        }
                    } ?: Timber.d("Cannot create LocalFileInfo from null Uri")
                }
            }
            else -> {
                // The codes stay untyped here, and == compares them by equals, so a boxed Int
                // matching requestCode passes.
                Timber.d("Got Activity Result: $activityResultRequestCode, $resultCode, ${IntentUtil.toDebugString(data as Intent?)}")
                if (activityResultRequestCode == requestCode && resultCode == Activity.RESULT_OK) {
                    val result = (data as Intent?)?.data?.let { uri ->
                        val transformedData = run transform@{
                            // The block returns a LocalFileInfo, the shown CommandError, or null
                            // when fromUri fails. For example, a file within the limit that
                            // fromUri cannot read gives null.
                            if (AssetHandler.isValidFileSize(uri.targetFileSize(dialog.viewContext.contentResolver), uri.isVideo)) (LocalFileInfo.fromUri(uri) ?: return@transform null)
                            else CommandError.fileSizeExceeded(uri.isVideo).also(DialogUtil::showError)
                        }
                        if (transformedData is LocalFileInfo) {
                            (target as MNConsumer<Any>).accept(MNOptional(transformedData))
                            // A successful pick returns from accept straight away, so the log
                            // below runs only on the null paths.
                            return
                        }
                        transformedData
                    }?.run { Unit }
                    result ?: Timber.d("Cannot create LocalFileInfo from null Uri")
                }
            }
        }
    }
}
