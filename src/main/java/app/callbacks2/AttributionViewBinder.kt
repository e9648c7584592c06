/*
 * Binds one attribution view from the component's model, with the mode choosing both the view type
 * and the field. Modes 0 to 2 set the title, subtitle or tag text, modes 3 to 5 load the first,
 * second or third image, and any other mode sets the badge. invoke casts its untyped argument to
 * the view class the mode expects, so passing a mismatched view throws ClassCastException.
 */
package app.callbacks2

import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

class AttributionViewBinder(private val owner: AttributionComponent, private val mode: Int) :
  (kotlin.Any?) -> kotlin.Unit {
  override fun invoke(view: kotlin.Any?) {
    when (mode) {
      0, 1, 2 ->
        bindText(view as CustomTextView)
      3, 4, 5 ->
        bindImage(view as AsyncCircularImageView)
      else ->
        (view as BadgeView).setBadgeModel(owner.attributionModel.badge)
    }
  }

  fun bindImage(view: AsyncCircularImageView) {
    when (mode) {
      3 -> {
        // Each image mode gives the view a 1dp elevation resolved to pixels and then lets the
        // component toggle its border.
        view.load(owner.getAdjustedImageUrl(owner.attributionModel.imageUrl))
        view.setElevation(owner.resolveDimen(com.syrino.android.R.dimen.pixel_1dp).toFloat())
        owner.toggleImageBorder(view)
      }
      4 -> {
        view.load(owner.getAdjustedImageUrl(owner.attributionModel.secondImageUrl))
        view.setElevation(owner.resolveDimen(com.syrino.android.R.dimen.pixel_1dp).toFloat())
        owner.toggleImageBorder(view)
      }
      else -> {
        view.load(owner.getAdjustedImageUrl(owner.attributionModel.thirdImageUrl))
        view.setElevation(owner.resolveDimen(com.syrino.android.R.dimen.pixel_1dp).toFloat())
        owner.toggleImageBorder(view)
      }
    }
  }

  fun bindText(view: CustomTextView) {
    when (mode) {
      0 ->
        view.setText(owner.attributionModel.titleText)
      1 ->
        view.setText(owner.attributionModel.subTitleText)
      else ->
        view.setText(owner.attributionModel.tagText)
    }
  }
}
