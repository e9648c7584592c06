/*
 * Composes a preview of tri-avatars at the tri-avatar size derived from the given AvatarSize. It
 * builds two fixed sample models, one with three images and one with six. These are drawn top to
 * bottom in a column, with a gap only between neighbours.
 */
package app.ui.render

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarComponent
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel

@Composable
fun TriAvatarPreviewContent(
    size: AvatarSize
) {
    // The column is top-arranged and start-aligned, so the avatars stack from the top-left and
    // keep their own widths.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The list is rebuilt on every recomposition, since it is not remembered. The two models
        // differ only in image count, three versus six, which lets the preview show how the
        // component handles more than three images.
        val components =
            listOf(
                TriAvatarModel(
                    listOf(
                        ImageModel.simpleAvatarImageModel(
                            ""
                        ),
                        ImageModel.simpleAvatarImageModel(
                            ""
                        ),
                        ImageModel.simpleAvatarImageModel(
                            ""
                        )
                    )
                ),
                TriAvatarModel(
                    listOf(
                        ImageModel.simpleAvatarImageModel(
                            ""
                        ),
                        ImageModel.simpleAvatarImageModel(
                            ""
                        ),
                        ImageModel.simpleAvatarImageModel(
                            ""
                        ),
                        ImageModel.simpleAvatarImageModel(
                            ""
                        ),
                        ImageModel.simpleAvatarImageModel(
                            ""
                        ),
                        ImageModel.simpleAvatarImageModel(
                            ""
                        )
                    )
                )
            )
        // With two models, lastIndex is 1, so exactly one spacer is drawn, after the first avatar.
        components.forEachIndexed { index, component ->
            TriAvatarComponent(
                model = component,
                size = size.triAvatarSize
            )
            // Spacer only between avatars, not after the last one
            if (index < components.lastIndex) {
                // Modifier.size sets both width and height to 8.dp; inside a Column, the height
                // gives an 8.dp vertical gap.
                Spacer(
                    modifier = Modifier.size(
                        8.dp
                    )
                )
            }
        }
    }
}
