package lambdas

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.profile.screens.NavigateToSpaceCoroutine
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One flex space of a profile's collection row (kind 13): a tag with the space's avatar, name and
 * colour; tapping it opens the space.
 */
class FeatureItemRowContent(
    private val scope: CoroutineScope,
    private val kind: Int
) : @Composable (SolmeBexMicroWithRoleData) -> Unit {

    @Composable
    override fun invoke(space: SolmeBexMicroWithRoleData) {
        TagComponent(
            model = TagModel(
                size = TagSize.Large,
                leadingIcon = UrlImage(space.avatarUrl, ImageScale.CROP, AspectRatio.SQUARE, contentDescription = MNString.EMPTY),
                label = space.name.toMNString(),
                colorBar = space.color.get()
            ),
            onClick = { scope.launch { NavigateToSpaceCoroutine(space)() } }
        )
    }
}
