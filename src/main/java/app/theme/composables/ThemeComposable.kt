/*
 * Wraps MNTheme's eleven arguments in an object so they can be captured once and later invoked as
 * a composable. Calling invoke forwards every field unchanged to MNTheme, and any null slot is
 * passed through as null.
 */
package app.theme.composables

import androidx.compose.runtime.Composable

import com.syrino.android.app.theme.MNTheme

class ThemeComposable(
  private val darkTheme: Boolean?,
  private val colorsContent: (@Composable () -> Unit)?,
  private val typographyContent: (@Composable () -> Unit)?,
  private val shapesContent: (@Composable () -> Unit)?,
  private val spacesContent: (@Composable () -> Unit)?,
  private val radiiContent: (@Composable () -> Unit)?,
  private val elevationContent: (@Composable () -> Unit)?,
  private val themeContent: (@Composable () -> Unit)?,
  private val overlayContent: (@Composable () -> Unit)?,
  private val extrasContent: (@Composable () -> Unit)?,
  private val bodyContent: (@Composable () -> Unit)?
) {

  @Composable
  operator fun invoke() {
    // The arguments are positional, so their order here must match MNTheme's parameter list;
    // swapping two lambdas of the same type would still compile.
    MNTheme(
      darkTheme,
      colorsContent,
      typographyContent,
      shapesContent,
      spacesContent,
      radiiContent,
      elevationContent,
      themeContent,
      overlayContent,
      extrasContent,
      bodyContent
    )
  }
}
