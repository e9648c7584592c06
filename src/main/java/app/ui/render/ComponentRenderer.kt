/*
 * Renders one design-system composable, chosen by an integer index, from a model, a style-like
 * value and a Modifier that are all stored untyped. The constructor only keeps the four values.
 * The work happens when invoke runs inside a composition: the index picks a branch, and that
 * branch casts the model and style to the types its component needs. Indices 0 to 13 map to fixed
 * components, and any other index falls through to a text field. The caller must therefore keep
 * the index and the runtime types of model and style in agreement.
 */
package app.ui.render

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarComponent
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarModel
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarSize
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.collection.CollectionNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.collection.CollectionNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.external.ExternalNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.external.ExternalNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.internal.InternalNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.internal.InternalNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.plan.PlanNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.plan.PlanNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.poll.PollNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.poll.PollNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.space.SpaceNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.space.SpaceNorbeRexModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.pulsar.Pulsar
import com.syrino.android.ui.compose.components.pulsar.PulsarModel
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponent
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyle
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel

/**
 * _model and _style are typed Any so that one class can carry the arguments of every branch.
 * Nothing checks them until invoke casts them, so a wrong pairing only shows up at composition
 * time.
 */
class ComponentRenderer(
    @Suppress("PropertyName") private val _model: Any,
    @Suppress("PropertyName") private val _style: Any,
    @Suppress("PropertyName") private val _modifier: Modifier,
    @Suppress("PropertyName") private val index: Int
) {
    /**
     * Each composition emits exactly one component. A cast that does not match the runtime type
     * throws ClassCastException during composition.
     */
    @Suppress("TooManyFunctions")
    @Composable
    operator fun invoke() {
        // The else branch catches every index outside 0 to 13, negatives included, and treats the
        // values as a TextFieldModel and a MutableInteractionSource.
        @Suppress("UseWhenInsteadOfIf")
        when (index) {
            // For index 0, the style slot carries a TriAvatarSize.
            0 -> TriAvatarComponent(_model as TriAvatarModel,
                _style as TriAvatarSize,
                _modifier)
            // Indices 1 to 7 are embedded links, all taking an NorbeRexStyle with their own
            // model type.
            1 -> CollectionNorbeRexComponent(_model as CollectionNorbeRexModel,
                _style as NorbeRexStyle,
                _modifier)
            2 -> EventNorbeRexComponent(_model as EventNorbeRexModel,
                _style as NorbeRexStyle,
                _modifier)
            3 -> ExternalNorbeRexComponent(_model as ExternalNorbeRexModel,
                _style as NorbeRexStyle,
                _modifier)
            4 -> InternalNorbeRexComponent(_model as InternalNorbeRexModel,
                _style as NorbeRexStyle,
                _modifier)
            5 -> PlanNorbeRexComponent(_model as PlanNorbeRexModel,
                _style as NorbeRexStyle,
                _modifier)
            6 -> PollNorbeRexComponent(_model as PollNorbeRexModel,
                _style as NorbeRexStyle,
                _modifier)
            7 -> SpaceNorbeRexComponent(_model as SpaceNorbeRexModel,
                _style as NorbeRexStyle,
                _modifier)
            // For the icon buttons at 8 and 9, the style slot holds a MutableInteractionSource,
            // and it is passed after the modifier.
            8 -> FilledIconButtonComponent(_model as FilledIconButtonModel,
                _modifier,
                _style as MutableInteractionSource)
            9 -> IconButtonComponent(_model as IconButtonModel,
                _modifier,
                _style as MutableInteractionSource)
            // The slots are used the other way round here: _model must hold the PulsarStyle and
            // _style the PulsarModel, with the modifier between them.
            10 -> Pulsar(_model as PulsarStyle, _modifier, _style as PulsarModel)
            11 -> SpaceTagComponent(_model as SpaceTagModel,
                _style as SpaceTagStyle,
                _modifier)
            // For index 12, _model holds the SpinnerSize and _style the SpinnerStyle.
            12 -> SpinnerComponent(_model as SpinnerSize,
                _modifier,
                _style as SpinnerStyle)
            // Index 13 expects a no-argument function in the style slot. The cast checks only that
            // it is such a function, since the Unit return type is erased at runtime.
            13 -> TagComponent(_model as TagModel,
                _modifier,
                _style as () -> Unit)
            else -> TextFieldComponent(_model as TextFieldModel,
                _modifier,
                _style as MutableInteractionSource)
        }
    }
}
