/*
 * Abstract base for Compose preview parameter providers; it adds no members.
 */
package avatar.preview;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

public abstract class BasePreviewParameterProvider implements PreviewParameterProvider {
}
