/*
 * Handles the Jira object created for a bug report. When attachmentCount is positive, it uploads
 * each of the report's attachments under the object's key and reports back through resultHandler.
 * Otherwise it passes the object straight to onSuccess.
 */
package app.jira

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.comments.PostDetailConsumer
import java.io.Serializable

class JiraUploadConsumer(
    @JvmField val attachmentCount: Int,
    @JvmField val onSuccess: MNConsumer<JiraObjectData>,
    @JvmField val bugReport: BugReport,
    @JvmField val handler: SubscriptionHandler,
    resultHandler: PostDetailConsumer<JiraObjectData>,
) : MNConsumer<JiraObjectData>, Serializable {
    /**
     * Stored as a plain MNConsumer, so the constructor's PostDetailConsumer is only used through
     * that interface.
     */
    @JvmField
    val resultHandler: MNConsumer<JiraObjectData> = resultHandler

    override fun acceptThrows(result: JiraObjectData) {
        val data = HackUtil.magicCast<JiraObjectData>(result)
        // attachmentCount only picks the branch, since the loop walks bugReport.attachments
        // itself. onSuccess is never invoked on this path.
        if (attachmentCount > 0) {
            // Upload each attachment; the result handler is told on success and on failure alike
            for (attachment in bugReport.attachments) {
                // resultHandler can be reached once per attachment. For example, three attachments
                // give three calls if each upload reports back.
                JiraFiler.uploadFile(
                    data.key,
                    MNConsumer {
                        MNCallback.safeInvoke(resultHandler, data)
                    },
                    MNConsumer {
                        MNCallback.safeInvoke(resultHandler, data)
                    },
                    handler,
                    attachment.fileData,
                    attachment.mimeType,
                    attachment.fileName
                )
            }
        } else {
            MNCallback.safeInvoke(onSuccess, data)
        }
    }

}
