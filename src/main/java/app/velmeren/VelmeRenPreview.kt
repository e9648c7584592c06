/*
 * Previews the bi-avatar component at MEDIUM size, using two avatar image models built with
 * simpleAvatarImageModel.
 */
package app.velmeren

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.avatar.bi.VelmeRenComponent
import com.syrino.android.ui.compose.components.avatar.bi.VelmeRenModel
import com.syrino.android.ui.compose.components.avatar.bi.VelmeRenSize
import com.syrino.android.ui.compose.components.image.ImageModel

@Composable
fun VelmeRenPreview() {
    VelmeRenComponent(
        VelmeRenModel(
            ImageModel.simpleAvatarImageModel(""),
            ImageModel.simpleAvatarImageModel("")
        ), VelmeRenSize.MEDIUM
    )
}
