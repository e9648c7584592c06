/*
 * Draws one full-width button, labelled from the or_create_a_new_network string and styled with
 * LargeChooserButtonStyle, that runs the given callback on tap.
 */
package app.onboarding.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel

data class CreateNetworkButtonContent(
    @Suppress("ValueObjectClass") private val onCreateNetworkClick: () -> Unit
) {

    @Composable
    @Suppress("UnusedPrivateMember")
    operator fun invoke() {
        // The label is resolved to its value with get() before it goes into the model. The model
        // is created again on every recomposition.
        val createNetworkButtonModel = SimpleButtonModel(
            label =  MNString.fromStringRes(R.string.or_create_a_new_network).get(),
            onClick = onCreateNetworkClick
        )

        // Padding comes before fillMaxWidth, so the button fills the width left inside the
        // spacing200 side insets, with spacing100 above and below it.
        SimpleButtonComponent(
            model = createNetworkButtonModel,
            style = LargeChooserButtonStyle(),
            modifier = Modifier
                .padding(
                    horizontal = MNTheme.spaces.spacing200,
                    vertical = MNTheme.spaces.spacing100
                )
                .fillMaxWidth()
        )
    }
}
