/*
 * Shows the four theme corner radii, small through extraLarge, as 50 dp boxes stacked in a column,
 * each with its own fill color so the shapes can be told apart.
 */
package app.theme.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/**
 * Display a box clipped with each corner radius of the theme
 */
@Composable
fun RadiusShapesPreview() {
  Column(verticalArrangement = Arrangement.Top) {

    // clip comes before background so the fill is drawn inside the rounded shape; with the order
    // swapped, the box would paint as a full square.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(MNTheme.radii.small))
            .background(Color.Red)
            .height(50.dp)
            .width(50.dp)
    )

    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(MNTheme.radii.medium))
            .background(Color.Yellow)
            .height(50.dp)
            .width(50.dp)
    )

    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(MNTheme.radii.large))
            .background(Color.Green)
            .height(50.dp)
            .width(50.dp)
    )

    // Each box reads its radius from MNTheme.radii, so it reflects whatever theme is in effect
    // where this preview is composed.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(MNTheme.radii.extraLarge))
            .background(Color.Blue)
            .height(50.dp)
            .width(50.dp)
    )
  }
}
