package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Mode 0 raises [flag] for a typed but unresolved link, mode 1 for a link with an error;
 * any other mode clears [flag] when a component is busy.
 */
class LinkEditValidationConsumer(
  private val flag: Ref.BooleanRef,
  private val mode: Int
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(value: Any?) {
    when (mode) {
      0 -> {
        // Throws ClassCastException if value is not a LinkEditComponent.
        val link: LinkEditComponent = value as LinkEditComponent
        // Only ever raises the flag; a later valid link never lowers it again.
        if (link.model.resolvedLink.isEmpty() && link.inputText.isNotEmpty()) flag.element = true
      }
      1 -> {
        // Mode 1 still requires a LinkEditComponent, because the model is cast to LinkEditModel.
        val component: BaseComponent<*, *> = value as LinkEditComponent
        if (((component.model) as LinkEditModel).hasError) flag.element = true
      }
      else -> {
        val component: BaseComponent<*, *> = value as BaseComponent<*, *>
        // Only lowers the flag; a component that is not busy leaves it unchanged.
        if (component.model.isBusy) flag.element = false
      }
    }
  }
}

/** The same link check under the name the legacy profile screen uses. */
typealias ItemErrorChecker = LinkEditValidationConsumer
