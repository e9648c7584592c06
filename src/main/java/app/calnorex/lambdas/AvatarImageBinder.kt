/*
 * Binds one avatar image slot by its position in the model's people list. A position inside the
 * list loads that person's avatar, and a click goes to an AvatarClickListener for them. A position
 * past the end gets a placeholder colour and a click dispatcher with code 11. Every slot is then
 * sized from the model's avatar size.
 */
package app.calnorex.lambdas

import app.listeners.AvatarClickListener
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.ClickDispatchListener
import com.syrino.android.R
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.features.calnorex.components.CalnoRexComponent

class AvatarImageBinder(
    private val component: CalnoRexComponent,
    private val position: Int
) : (ShapeableImageView) -> Unit {

    override fun invoke(view: ShapeableImageView) {
        val model = component.model

        // With three people, positions 0 to 2 show people and position 3 or higher shows the
        // placeholder.
        if(position < model.peopleList.size) {
            val person = model.peopleList[position]

            view.load(person.avatarUrl)
            view.setOnClickListener(AvatarClickListener(model, person, component))
        } else {
            // The placeholder colour depends on the theme, chosen by ifDarkLight between two
            // colour resources.
            view.setImageResource(ifDarkLight(R.color.grey_2, R.color.fill_secondary))
            view.setOnClickListener(ClickDispatchListener(model, component, 11))
        }

        // Width and height get the same dimension, so the avatar stays square.
        val avatarSizeDimension = AvatarSize.getDimenFromAvatarSize(view, model.getAvatarSize())
        view.setLayoutParamsHeight(avatarSizeDimension)
        view.setLayoutParamsWidth(avatarSizeDimension)
    }
}
