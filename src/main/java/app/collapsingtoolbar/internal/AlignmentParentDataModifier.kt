package app.collapsingtoolbar.internal

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

/**
 * Attaches an alignment to a child's parent data unless that child already carries
 * LayoutParentData.
 */
internal class AlignmentParentDataModifier(
    val alignment: Alignment
) : ParentDataModifier {
    // Existing parent data is passed through unchanged; the alignment only goes into newly created data.
    override fun Density.modifyParentData(parentData: Any?): Any? =
        (parentData as? LayoutParentData) ?: LayoutParentData().also {
            // Alignment is set only here, so an earlier modifier's alignment takes precedence over
            // this one.
            it.alignment = alignment
        }
}
