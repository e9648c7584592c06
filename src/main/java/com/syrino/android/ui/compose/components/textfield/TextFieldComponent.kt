/*
 * Renders a labelled text input: a title, an optional description, then a BasicTextField2 bound to
 * the TextFieldState held in model.inputText. A single MutableInteractionSource is shared between
 * the field and its decorator. Hover, press and focus are collected from it and passed to
 * TextFieldDecoration together with the current text. The model also sets the length filter and
 * line limits. The preview code below builds several model variants and uses a fixed interaction
 * source to force a focused look.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package com.syrino.android.ui.compose.components.textfield

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text2.BasicTextField2
import androidx.compose.foundation.text2.input.TextFieldLineLimits
import androidx.compose.foundation.text2.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.MNPreview
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import textfield.MaxLengthInputFilter
import textfield.TextFieldDecoration
import app.text.textPrimaryColor

/**
 * The default source is remembered so it survives recomposition. A caller can pass its own source
 * to observe or drive the field's interaction state.
 */
@Composable
fun TextFieldComponent(
    model: TextFieldModel,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Each flag is collected as Compose state, so a change in hover, press or focus recomposes
    // this function and reaches the decorator.
    val isHovered by source.collectIsHoveredAsState()
    val isPressed by source.collectIsPressedAsState()
    val isFocused by source.collectIsFocusedAsState()

    // The effect is keyed on the inputText holder itself, not on its text. It restarts only when a
    // different holder is passed, not on each edit inside the TextFieldState.
    LaunchedEffect(model.inputText) {
        TextFieldInputEffect(model)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Current text, handed to the decorator
        val inputLength = model.inputText.value.text

        // A null maxCharacterCount yields a null transformation, so input is unlimited. A value
        // such as 80 yields MaxLengthInputFilter(80). The filter is rebuilt only when the limit
        // changes.
        val inputFilter = remember(model.maxCharacterCount) {
            mutableStateOf(model.maxCharacterCount?.let { MaxLengthInputFilter(it) })
        }

        // Single-line mode ignores the visible-line counts. With isMultiline true and 3 for both
        // counts, the field keeps exactly three visible lines. It is rebuilt only when one of the
        // three keys changes.
        val lineLimits = remember(model.isMultiline, model.minVisibleLines, model.maxVisibleLines) {
            mutableStateOf(if (model.isMultiline) {
                TextFieldLineLimits.MultiLine(model.minVisibleLines, model.maxVisibleLines)
            } else {
                TextFieldLineLimits.SingleLine
            })
        }

        // Label Text
        TextComponent(
            TextModel(
                text = model.label,
                textColor = textPrimaryColor(MNTheme)
            ),
            style = MNTheme.newTypography.titleMedium
        )

        // Description
        if (model.description.isNotBlank) {
            // The small spacer and the description are both skipped when the description is blank,
            // so the label then sits directly above the larger spacer.
            VerticalSpacer050()
            TextComponent(
                TextModel(
                    text = model.description,
                    textColor = MNTheme.colors.textSecondary
                ),
                style = MNTheme.newTypography.bodySmall
            )
        }
        // This spacer is always drawn, separating the header text from the field.
        VerticalSpacer100()

        // The decorator receives the model, the three interaction flags, the same source and the
        // current text string (taken from inputLength). The cursor uses the same textPrimary
        // colour as the typed text.
        BasicTextField2(
            state = model.inputText.value,
            inputTransformation = inputFilter.value,
            textStyle = MNTheme.newTypography.bodyInput.style
                .copy(color = MNTheme.colors.textPrimary),
            lineLimits = lineLimits.value,
            interactionSource = source,
            cursorBrush = SolidColor(MNTheme.colors.textPrimary),
            decorator = TextFieldDecoration(
                model = model,
                focused = isFocused,
                active = isPressed,
                hovered = isHovered,
                interactionSource = source,
                text = inputLength
            )
        )
    }
}

/**
 * The preview wraps the setup in MNTheme so the theme values read by TextFieldComponent resolve.
 */
@MNPreview
@Composable
fun TextFieldPreview() {
    MNTheme {
        TextFieldPreviewSetup(isMultiline = false)
    }
}

// Interaction source that always reports a focused state, for previews
private val focusedInteractionSource = object : MutableInteractionSource {
    // The flow emits one Focus interaction and then completes, so collectIsFocusedAsState reports
    // focused and never reverts.
    override val interactions: Flow<Interaction> = flowOf(FocusInteraction.Focus())
    // Emitted interactions are dropped, so presses and hovers in the preview never change the
    // collected state.
    override suspend fun emit(interaction: Interaction) {
    }
    // It returns true, reporting success while discarding the interaction.
    override fun tryEmit(interaction: Interaction): Boolean = true
}

/**
 * Stacks six field variants vertically, each holding its own remembered TextFieldState.
 */
@Composable
private fun TextFieldPreviewSetup(
    isMultiline: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The only variant with a description, shown above an empty field.
        TextFieldComponent(
            TextFieldModel(
                label = "Rest - Empty W/ Placeholder".toMNString(),
                description = "A Description".toMNString(),
                placeholderText = "Placeholder".toMNString(),
                inputText = remember { mutableStateOf(TextFieldState("")) },
                isMultiline = isMultiline,
                minVisibleLines = 3,
                maxVisibleLines = 3
            )
        )

        TextFieldComponent(
            TextFieldModel(
                label = "Rest - Filled".toMNString(),
                placeholderText = "Placeholder".toMNString(),
                inputText = remember { mutableStateOf(TextFieldState("Response Text")) },
                isMultiline = isMultiline,
                minVisibleLines = 3,
                maxVisibleLines = 3
            )
        )

        // The 80-character limit makes the model supply a MaxLengthInputFilter to the field.
        TextFieldComponent(
            TextFieldModel(
                label = "Rest - empty W/ Character Count".toMNString(),
                placeholderText = "Placeholder".toMNString(),
                inputText = remember { mutableStateOf(TextFieldState("Response Text")) },
                isMultiline = isMultiline,
                minVisibleLines = 3,
                maxVisibleLines = 3,
                maxCharacterCount = 80
            )
        )

        // The focused source gives an empty field the focused styling without user input.
        TextFieldComponent(
            TextFieldModel(
                label = "Active - Empty".toMNString(),
                placeholderText = "Placeholder".toMNString(),
                inputText = remember { mutableStateOf(TextFieldState("")) },
                isMultiline = isMultiline,
                minVisibleLines = 3,
                maxVisibleLines = 3
            ),
            source = focusedInteractionSource
        )

        TextFieldComponent(
            TextFieldModel(
                label = "Active - Filled".toMNString(),
                placeholderText = "Placeholder".toMNString(),
                inputText = remember { mutableStateOf(TextFieldState("Response Text")) },
                isMultiline = isMultiline,
                minVisibleLines = 3,
                maxVisibleLines = 3
            ),
            source = focusedInteractionSource
        )

        // Combines the focused source, a 60-character limit and hasError with an errorMessage, all
        // handed to the decorator through the model.
        TextFieldComponent(
            TextFieldModel(
                label = "Error".toMNString(),
                placeholderText = "Placeholder".toMNString(),
                inputText = remember { mutableStateOf(TextFieldState("Response Text")) },
                isMultiline = isMultiline,
                minVisibleLines = 3,
                maxVisibleLines = 3,
                maxCharacterCount = 60,
                hasError = true,
                errorMessage = "Error Message Very Long OMG ".toMNString(),
            ),
            source = focusedInteractionSource
        )
    }
}
