@file:OptIn(ExperimentalFoundationApi::class)

package com.syrino.android.ui.compose.components.textfield

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.snapshotFlow

/** Hands every text of the model's field, the current one first, to its onTextChanged. */
internal suspend fun TextFieldInputEffect(model: TextFieldModel) {
  val onTextChanged = model.onTextChanged ?: return
  val state = model.inputText.value
  snapshotFlow { state.text }.collect { onTextChanged(it) }
}
