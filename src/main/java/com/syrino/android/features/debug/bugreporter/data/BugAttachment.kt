/*
 * Packs bug-report files as a name, a MIME type and raw bytes: a JPEG from a bitmap, plain text
 * from logs or a stack trace, and the app model's current screenshot. The constructor is private,
 * so instances come only from the companion factories. The screenshot factory routes through
 * createImage and the text factories through createTextFile. The database-log variant hands its
 * result to a callback instead of returning it.
 */
package com.syrino.android.features.debug.bugreporter.data

import android.graphics.Bitmap
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.legacy.AppModel
import timber.log.Timber
import java.io.ByteArrayOutputStream

class BugAttachment private constructor(
    val fileName: String,
    val mimeType: String,
    val fileData: ByteArray
) {
    companion object {
        const val FILE_DB_LOGS = "DB_Logs.txt"

        fun createImage(name: String, imageData: android.graphics.Bitmap): BugAttachment {
            // JPEG at quality 100 keeps the most detail. An OutOfMemoryError while compressing or
            // copying gives an attachment with zero bytes instead of throwing.
            val rawData = try {
                val outputStream = java.io.ByteArrayOutputStream()
                imageData.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.toByteArray()
            }
            catch (e: OutOfMemoryError) {
                Timber.w("Could not attach image to bug. Out of memory while handling image data!")
                byteArrayOf()
            }
            return BugAttachment(name, "image/jpeg", rawData)
        }

        fun createLogfile(): BugAttachment {
            return createTextFile("Logcat.txt", DebugHelper.getLogs())
        }

        fun createLogfileFromDB(onSuccess: MNConsumer<BugAttachment>) {
            DebugHelper.logsFromDB { logs ->
                onSuccess.accept(createTextFile(FILE_DB_LOGS, logs))
            }
        }

        fun createScreenshot(): BugAttachment {
            val screenShot: Bitmap = AppModel.getInstance().screenShot
            return createImage("Screenshot.jpg", screenShot)
        }

        fun createStackTrace(): BugAttachment {
            return createTextFile("StackTrace.txt", DebugHelper.getStackTrace())
        }

        fun createTextFile(name: String, text: String): BugAttachment {
            // Kotlin's toByteArray encodes as UTF-8 by default.
            return BugAttachment(name, "text/plain", text.toByteArray())
        }
    }
}
