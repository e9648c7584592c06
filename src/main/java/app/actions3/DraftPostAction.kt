/*
 * Settles a draft quick post and then calls onNext with true. Mode 0 keeps the draft by saving it
 * to shared preferences. Every other mode discards it and resets the draft object.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.data.DraftQuickPost
import java.io.Serializable

class DraftPostAction(
    val draftPost: DraftQuickPost,
    val onNext: MNConsumer<Boolean>,
    val mode: Int,
):MNAction, Serializable {
    override fun runThrows() {
        when(mode){
            0->{
                draftPost.saveToSharedPrefs()
                onNext.accept(true)

            }
            else->{
                // While a post is being edited, the stored draft of the matching question or post
                // kind is kept; only the in-memory draft is reset.
                if (!draftPost.isEditing) DraftQuickPost.deleteDraftQuickPost(draftPost.isQuestion())
                draftPost.reset()
                onNext.accept(true)

            }
        }
    }
}
