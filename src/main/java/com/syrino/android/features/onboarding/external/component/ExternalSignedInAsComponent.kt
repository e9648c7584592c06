/*
 * Shows a "signed in as" row. onPopulateView writes the model's email into the email view.
 * onRenderLayout colours the label, the email and the arrow using the model's component style,
 * resolved through model.themeContext.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSignedInAsBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalSignedInAsComponent :
  BaseComponent<ExternalSignedInAsComponent, ExternalSignedInAsModel> {
  private val b by AutoComponentViewBinding(this) { ComponentSignedInAsBinding.bind(it) }

  override fun onInitializeLayout(view: View) {
  }

  override fun getLayoutResource() = R.layout.component_signed_in_as

  constructor(model: ExternalSignedInAsModel) : super(model)

  public override fun onPopulateView() {
    b.email.text = model.email
  }

  public override fun onRenderLayout() {
    b.label.setTextColor(model.getComponentStyle().computeLabelTextColor(model.themeContext).get(this))

    // The email colour is computed once and applied to both the email text and the right arrow, so
    // the two always match.
    val emailTextColor = model.getComponentStyle().computeEmailColor(model.themeContext).get(this)
    b.email.setTextColor(emailTextColor)
    b.rightArrow.setTextColor(emailTextColor)
  }
}
