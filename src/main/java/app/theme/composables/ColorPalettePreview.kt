/*
 * Builds a scrollable table comparing every Long-returning method declared on SemanticColors under
 * the light and the dark MNTheme. Each such method is invoked once inside each theme to get two
 * Color values. The pair is drawn as two squares, followed by a label derived from the method
 * name.
 */
package app.theme.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.SemanticColors
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.jvmErasure
import kotlin.text.replaceAfter
import kotlin.text.removePrefix
import kotlin.text.dropLast

/**
 * Display the colors from both the light and the dark theme side by side
 */
@Composable
fun ColorPalettePreview() {
  // Vertical scrolling is needed because there is one row per matching method, and the list may be
  // taller than the screen.
  Column(verticalArrangement = Arrangement.Top, modifier = Modifier.verticalScroll(rememberScrollState())) {
    Row(horizontalArrangement = Arrangement.Start) {
      Text(text = "Light", modifier = Modifier.padding(start = 2.dp), color = MNTheme.colors.textPrimary)
      Spacer(modifier = Modifier.size(6.dp))
      Text(text = "Dark", modifier = Modifier.padding(start = 2.dp), color = MNTheme.colors.textPrimary)
    }

    Spacer(modifier = Modifier.size(8.dp))

    // getDeclaredMethods returns methods in no particular order, so the row order is not fixed;
    // methods with other return types are skipped.
    SemanticColors::class.java.declaredMethods
      .forEach { color ->
        // Color getters are compiled to methods returning the packed Long value
        if (color.returnType == Long::class.javaPrimitiveType) {
          color.isAccessible = true

          // Unspecified is only a starting value; both variables are overwritten while the theme
          // lambdas below run.
          var lightThemeColor = Color.Unspecified
          var darkThemeColor = Color.Unspecified
          // The method must be invoked inside each theme scope so that MNTheme.colors resolves to
          // that scope's palette; the packed Long is then turned back into a Color.
          MNTheme(darkTheme = false) {
            lightThemeColor = Color((color.invoke(MNTheme.colors) as Long).toULong())
          }
          MNTheme(darkTheme = true) {
            darkThemeColor = Color((color.invoke(MNTheme.colors) as Long).toULong())
          }

          // The label for a name like getFoo-x is built in three steps: removePrefix gives Foo-x,
          // replaceAfter keeps Foo-, and dropLast removes the hyphen, leaving Foo.
          Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Surface(modifier = Modifier.size(32.dp), color = lightThemeColor) {}
            Spacer(modifier = Modifier.size(8.dp))
            Surface(modifier = Modifier.size(32.dp), color = darkThemeColor) {}

            // Strip the "get" prefix and the mangled suffix after "-"
            Text(
                text = color.name
                .removePrefix("get")
                .replaceAfter("-", "")
                .dropLast(1),
                modifier = Modifier.padding(start = 8.dp), color = MNTheme.colors.textPrimary
            )
          }
          Spacer(modifier = Modifier.size(8.dp))
        }
      }
  }
}
