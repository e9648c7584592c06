/*
 * Forwards a click on an avatar to the owning adapter's component model as an avatar-click signal,
 * depending on the clickable flag.
 */
package app.html.callbacks

import android.view.View
import com.syrino.android.data.models.shared.Avatar

class AvatarClickListener(
    private val clickable: Boolean,
    private val owner: AvatarBarAdapter,
    private val avatar: Avatar
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!clickable) {
            owner.component.model.signalAvatarClick(avatar)
        }
    }
}
