package com.syrino.android.ui.compose

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import preview.WarningPreviewContent

/**
 * Wraps the two-argument overload so the warning text is only shown when previewing in a debug
 * build; the modifier applies to that warning, not to content.
 */
@Composable
fun Previewable(
    previewText: MNString,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) = Previewable(preview = { WarningPreviewContent(modifier, previewText) }, content = content)

@Composable
internal fun PreviewablePreview() {
    MNTheme {
        Previewable(MNString.fromString("Disabled in debug mode")) { }
    }
}

/**
 * Depending on the value of [Config.isDebug] and whether the caller is being previewed in an
 * Android Preview, renders either the [content] or the [preview] composable function.
 * When [Config.isDebug] is false, doesn't render the content inside a container ([Previewable])
 * composable function.
 */
@Composable
fun Previewable(preview: @Composable () -> Unit, content: @Composable () -> Unit) {
    // Outside debug builds the content is always rendered, even inside an inspection-mode preview.
    if (!Config.isDebug()) {
        content()
    } else if (LocalInspectionMode.current) {
        preview()
    } else {
        content()
    }
}
