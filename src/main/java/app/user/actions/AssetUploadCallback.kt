/*
 * Handles the result of one upload step in a user profile save. It records the returned asset or
 * post on the user, then reports to the shared countdown. The step fixed at construction picks the
 * expected result type and which pending key is swapped for a server id. Every branch ends by
 * passing onJobComplete, wrapped in a Function0Adapter, to MNCallback.safeInvoke. Several
 * instances sharing one CountdownCompletion can therefore report into one counter.
 */
package app.user.actions

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.IntroductionData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.User
import app.callbacks4.Function0Adapter
import java.io.Serializable
import timber.log.Timber

class AssetUploadCallback(
    private val user: User,
    private val onJobComplete: CountdownCompletion,
    private val step: Int,
) : MNConsumer<Any>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(o: Any) {
        // Steps 0 to 2 expect an AssetData, and any other step value, negatives included, expects
        // a PostData; a mismatched result throws ClassCastException from acceptThrows before the
        // user is touched.
        when (step) {
            0 -> {
                val data = o as AssetData
                Timber.d("Avatar Uploaded. Asset ID: " + data.id)
                // The pending change moves from the local bitmap key to the server id key, so only
                // one of the two stays in dirtyFields.
                user.dirtyFields.remove("avatar-bitmap")
                user.dirtyFields["avatar_id"] = data.id
                MNCallback.safeInvoke(Function0Adapter(onJobComplete, 4))
            }
            1 -> {
                val data = o as AssetData
                Timber.d("Background Uploaded. Asset ID: " + data.id)
                user.dirtyFields.remove("background-bitmap")
                user.dirtyFields["background_image_id"] = data.id
                MNCallback.safeInvoke(Function0Adapter(onJobComplete, 8))
            }
            2 -> {
                val data = o as AssetData
                Timber.d("Background Uploaded. Asset ID: " + data.id)
                // Steps 1 and 2 both write background_image_id and differ only in which pending
                // source key, bitmap or uri, is cleared.
                user.dirtyFields.remove("background-uri")
                user.dirtyFields["background_image_id"] = data.id
                MNCallback.safeInvoke(Function0Adapter(onJobComplete, 3))
            }
            else -> {
                val data = o as PostData
                LegacyAnalytics.sendGAEvent(
                    "user_content_interaction",
                    "create_introduction",
                    null,
                )
                user.dirtyFields.remove("introduction")
                // Unlike the asset steps, the introduction goes straight into userData rather than
                // into dirtyFields.
                user.userData.introduction = IntroductionData.fromPost(data)
                MNCallback.safeInvoke(Function0Adapter(onJobComplete, 5))
            }
        }
    }
}
