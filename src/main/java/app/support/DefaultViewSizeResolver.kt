package app.support

import android.view.View
import coil.size.Dimension
import coil.size.Size
import coil.size.ViewSizeResolver
import com.syrino.android.app.managers.Config

/**
 * Coil size resolver for a view that falls back to the screen width when layout gives neither
 * dimension.
 */
class DefaultViewSizeResolver(
    override val view: View
) : ViewSizeResolver<View>
{
    override suspend fun size(): Size
    {
        val size = super.size()

        // If both dimensions are unspecified, use the screen width as the width.
        return if (size.height == Dimension.Undefined && size.width == Dimension.Undefined) {
            // Height stays undefined, so only the width bounds the decoded image.
            size.copy(width = Dimension.Pixels(Config.screenWidthDeprecated))
        } else size
    }
}
