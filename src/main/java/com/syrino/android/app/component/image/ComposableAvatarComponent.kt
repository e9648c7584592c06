/*
 * Hosts an AvatarView inside Compose through AndroidView, with a themed preview. The view is built
 * once from a remembered Avatar and the style model, then given the url on update passes. The
 * accessibility semantics are rebuilt only when the url changes.
 */
package com.syrino.android.app.component.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import app.avatar.AvatarPreviewLambda
import app.compose.lambdas.AvatarContentDescriptionSemantics
import app.dispatch.MultiplexLambda
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.models.view.AvatarStyleModel
import com.syrino.android.ui.views.AvatarView

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun AvatarComponentPreview() = MNTheme {
  AvatarPreviewLambda()
}

@Deprecated("This Component has been deprecated and should no longer be used." +
    "Instead use: com/syrino/android/ui/compose/components/avatar/AvatarComponent")
@Composable
fun LegacyAvatarComponent(
    url: String,
    modifier: Modifier = Modifier,
    model: AvatarStyleModel? = remember { AvatarStyleModel() }
) {
  val avatar = remember {
    // Remembered without keys, so the same Avatar with tracking mode NONE lasts across
    // recompositions and stays bound to the created view.
    Avatar().apply { updateTrackingMode = Avatar.UpdateTrackingMode.NONE }
  }
  val contentDescriptionSemantics = remember(url) { AvatarContentDescriptionSemantics(url, 21) }
  // The factory runs once, so model is applied only at creation. The url goes through update,
  // which can run again on recomposition. The cast throws if the factory result is not an
  // AvatarView.
  AndroidView(
      factory = { MultiplexLambda(avatar, model, 18)(it) as AvatarView },
      modifier = modifier.semantics(properties = contentDescriptionSemantics),
      update = { MultiplexLambda(avatar, url, 19)(it) }
  )
}
