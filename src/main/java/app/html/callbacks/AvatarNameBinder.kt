/*
 * Binds an avatar's first name into a CustomTextView, fixing its width to the 56dp dimension
 * resource and taking the text colour resource from the owning adapter's component model.
 */
package app.html.callbacks

import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.setLayoutParamsWidthRes
import com.syrino.android.ui.views.CustomTextView

class AvatarNameBinder(
    private val avatar: Avatar,
    private val owner: AvatarBarAdapter
) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        (view as CustomTextView).apply {
            setLayoutParamsWidthRes(R.dimen.pixel_56dp)
            text = avatar.person.firstName
            setTextColorRes(owner.component.model.fullNameColorRes)
        }
    }
}
