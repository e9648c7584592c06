package com.syrino.android.app.component.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/**
 * A count of new activity in a small circle, filled with the given colour or else the network's
 * button colour.
 */
@Composable
fun NumberActivityIndicator(
    value: MNString,
    modifier: Modifier = Modifier,
    circleColor: MNColor? = null,
) {
  val context = LocalContext.current
  val fill = Color((circleColor ?: Network.current().theme.buttonColor).get(context))

  Box(
      modifier = modifier
          .defaultMinSize(minWidth = 18.dp, minHeight = 18.dp)
          .clip(CircleShape)
          .background(fill)
          .padding(horizontal = 5.dp),
      contentAlignment = Alignment.Center,
  ) {
    Text(text = value.get(context), color = Color.White, fontSize = 11.sp)
  }
}

@Preview(showBackground = true)
@Composable
fun NumberActivityIndicatorPreview() = MNTheme {
  NumberActivityIndicator(MNString.fromString("12"))
}
