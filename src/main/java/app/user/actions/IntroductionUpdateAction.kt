/*
 * Finishes an introduction change on the user and then signals onJobComplete through a
 * Function0Adapter. Step 0 keeps the existing introduction object and copies the edited text into
 * it. Any other step replaces it with a fresh IntroductionData. Both paths clear the introduction
 * dirty field.
 */
package app.user.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.json.IntroductionData
import com.syrino.android.data.models.User
import app.callbacks4.Function0Adapter
import java.io.Serializable

class IntroductionUpdateAction(
    private val user: User,
    private val onJobComplete: () -> Unit,
    private val step: Int,
) : MNAction, Serializable {

    @Throws(Exception::class)
    override fun runThrows() {
        when (step) {
            0 -> {
                // getStringOrDefault supplies the fallback when the user holds no introduction
                // value.
                user.userData.introduction.setText(
                    user.getStringOrDefault("introduction", ""),
                )
                user.dirtyFields.remove("introduction")
                MNCallback.safeInvoke(Function0Adapter(onJobComplete, 6))
            }
            else -> {
                // Replacing the object drops every earlier introduction field, not just its text.
                user.userData.introduction = IntroductionData()
                user.dirtyFields.remove("introduction")
                MNCallback.safeInvoke(Function0Adapter(onJobComplete, 9))
            }
        }
    }
}
