/*
 * Draws the avatar content clipped to its full circle or rounded-square shape, then erases a round
 * hole with BlendMode.Clear to make room for a badge. If a sub-avatar model is present, the hole
 * sits at the bottom-end corner. Otherwise the indicator type chooses the hole: none, one on the
 * start edge at mid-height for Activity, or one inset from the bottom-end corner for Online,
 * Blocked and ChatOff. Left-to-right and right-to-left layouts mirror each other on x.
 */
package avatar.preview

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.LayoutDirection
import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarStyle

internal class AvatarIndicatorDrawer(
    private val model: SingleAvatarModel,
    private val style: SingleAvatarStyle,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        val diameter = with(scope) { style.size.diameter.toPx() }
        val path = Path()
        val rect = Rect(topLeft = Offset.Zero, bottomRight = Offset(diameter, diameter))
        when(style.shape) {
            SingleAvatarShape.CIRCLE -> path.addOval(oval = rect)
            SingleAvatarShape.SQUARE -> {
                val cornerRadius = with(scope) { style.shape.cornerRadius.toPx() }
                val roundRect = RoundRect(
                    rect = rect,
                    cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                )
                path.addRoundRect(roundRect = roundRect)
            }
            else -> {}
        }

        // The content must be drawn before the holes, because Clear only erases pixels already
        // drawn. The hole paths are drawn after this block, so they are not limited by the shape
        // clip.
        scope.clipPath(path = path, clipOp = ClipOp.Intersect, block = {
            scope.drawContent()
        })

        if(model.subAvatarModel.isNotNull()){
            // In this branch the full indicator diameter sets the inset of the hole's centre, and
            // the outline thickness is added to give the hole's radius. Example: a 40px box,
            // indicatorDiameter 10px and thickness 2px give a centre at (30, 30) in LTR and a hole
            // of radius 12px.
            val radius = with(scope) { style.size.indicatorDiameter.toPx() }
            val d = radius + with(scope) { style.size.indicatorOutlineThickness.toPx() }
            // Rect(center, radius) makes a square with sides of 2 × radius, and addOval inscribes
            // the circle in it. In RTL layouts the centre moves to the bottom-start corner.
            val diameterRect = Rect(
                center = Offset(if(scope.layoutDirection == LayoutDirection.Ltr) (scope.size.width - radius) else radius,
                    scope.size.height - radius),
                radius = d
            )
            val outlinePath = Path()
            outlinePath.addOval(diameterRect)
            // Under BlendMode.Clear the colour does not affect the result; the covered pixels
            // become transparent.
            scope.drawPath(path = outlinePath, color = Color.Black, blendMode = BlendMode.Clear)
        }else {
            when(model.indicator) {
                is SingleAvatarIndicator.None -> {}
                is SingleAvatarIndicator.Activity -> {
                    // For Activity the hole is centred exactly on the start edge at half the
                    // height. Example: height 40px, indicatorDiameter 10px and thickness 2px give
                    // centre (0, 20) in LTR and radius 7px, so half the hole lies outside the box.
                    val radius = with(scope) { style.size.indicatorDiameter.toPx() }/2f
                    val d = radius + with(scope) { style.size.indicatorOutlineThickness.toPx() }
                    val diameterRect = Rect(
                        center = Offset(
                            x = if(scope.layoutDirection == LayoutDirection.Ltr) 0f else scope.size.width,
                            scope.size.height / 2f),
                        radius = d
                    )
                    val outlinePath = Path()
                    outlinePath.addOval(diameterRect)
                    scope.drawPath(path = outlinePath, color = Color.Black, blendMode = BlendMode.Clear)
                }
                is SingleAvatarIndicator.Online,
                is SingleAvatarIndicator.Blocked,
                is SingleAvatarIndicator.ChatOff,
                    -> {
                    // The centre is inset from the bottom and end edges by indicatorOffset plus
                    // the half-diameter. Example: a 40px box, offset 2px, indicatorDiameter 10px
                    // and thickness 2px give centre (33, 33) in LTR and a 7px hole spanning 26 to
                    // 40.
                    val indicatorOffset = with(scope) { style.size.indicatorOffset.toPx() }
                    val radius = with(scope) { style.size.indicatorDiameter.toPx() }/2f
                    val d = radius + with(scope) { style.size.indicatorOutlineThickness.toPx() }
                    val diameterRect = Rect(
                        center = Offset(
                            x = if(scope.layoutDirection == LayoutDirection.Ltr) scope.size.width - (indicatorOffset + radius) else (indicatorOffset + radius),
                            y = scope.size.height - (indicatorOffset + radius),
                        ),
                        radius = d
                    )
                    val outlinePath = Path()
                    outlinePath.addOval(diameterRect)
                    scope.drawPath(path = outlinePath, color = Color.Black, blendMode = BlendMode.Clear)
                }
                else -> {}
            }
        }
    }

}
