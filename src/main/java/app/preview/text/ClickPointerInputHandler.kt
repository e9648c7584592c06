package app.preview.text

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input of the plain-text branch of TextComponent: a tap runs onClick and a long press
 * runs onLongClick; a missing handler leaves that gesture undetected.
 */
class ClickPointerInputHandler(
    private val onLongClick: (() -> Unit)?,
    private val onClick: (() -> Unit)?,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onLongPress = onLongClick?.let { longClick -> { longClick() } },
            onTap = onClick?.let { click -> { click() } },
        )
    }
}
