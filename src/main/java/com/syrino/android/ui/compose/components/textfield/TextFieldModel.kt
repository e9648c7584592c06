/*
 * Bundles what a text field needs to show: label, description, placeholder, editable state, an
 * optional change callback, line limits for multiline input, an optional character cap and an
 * error message. The file-wide opt-in is required because the text2 input types are experimental.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package com.syrino.android.ui.compose.components.textfield

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.text2.input.TextFieldCharSequence
import androidx.compose.foundation.text2.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import com.syrino.android.app.models.strings.MNString

/**
 * Marked stable for Compose, while the editable text still changes through the shared
 * MutableState.
 */
@Stable
data class TextFieldModel(
  val label: MNString,
  val description: MNString = MNString.EMPTY,
  val placeholderText: MNString,
  var inputText: MutableState<TextFieldState>,
  val onTextChanged: ((TextFieldCharSequence) -> Unit)? = null,

  val isMultiline: Boolean = false,
  val minVisibleLines: Int = 6,
  val maxVisibleLines: Int = 6,

  val maxCharacterCount: Int? = null,

  val hasError: Boolean = false,
  val errorMessage: MNString = MNString.EMPTY,
)
