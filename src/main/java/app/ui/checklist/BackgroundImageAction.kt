/*
 * Runs one of many small callbacks from a single callable object, chosen by the integer kind: view
 * binding, constraint edits, dialog display, toolbar scroll handling, drawing, lifecycle and
 * listener registration, and type lookups. invoke reads kind and casts subject and target to the
 * types that kind expects, so a wrong pairing throws ClassCastException. Kinds 2 and 3 go through
 * applyConstraints, and kinds 15, 26 and 27 go through resolveType, which switch on the same kind
 * again. Both fields are read-only, so every change lands on the subject or target passed in, and
 * any kind without a branch throws IllegalArgumentException.
 */
package app.ui.checklist

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner
import com.google.devtools.ksp.symbol.KSTypeReference
import com.syrino.android.R
import com.syrino.android.R.id as ViewId
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.matchHeight
import com.syrino.android.features.media.views.ThumbnailView
import com.syrino.android.features.talrinor.components.checklistitem.SuggestionChecklistModel
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.CollapsibleContainerModel
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.AutoClearedValue
import com.syrino.android.ui.utils.AutoClearedValueObserver
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.CustomTextView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.squareup.kotlinpoet.ksp.TypeParameterResolver
import com.squareup.kotlinpoet.ksp.toTypeName
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.utils.SmartSet

/**
 * Function object that runs one of several small actions, picked by [kind],
 * on its argument together with [target].
 */
class BackgroundImageAction(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Each kind fixes the types of subject and target, and a mismatch throws ClassCastException.
     */
    override operator fun invoke(subject: Any?): Any? = when (kind) {
        // Binds a suggestion item's avatar: it is faded by the model's alpha factor, fixed at size
        // 64 and loaded from the model's image URL, and the branch returns Unit.
        0 -> (subject as AvatarView).run {
            val checklistModel = target as SuggestionChecklistModel
            alpha = checklistModel.alphaFactor
            setSize(64)
            setAvatarUrl(checklistModel.imageUrl)
            Unit
        }
        1 -> (subject as CustomTextView).run {
            // The second cast fails if the collapsible container holds any model other than
            // CollapsibleContainerModel.
            text = ((target as CollapsibleContainerComponent).model as CollapsibleContainerModel).contentSummary
        }
        2 -> {
            // Kinds 2 and 3 share this call, and applyConstraints switches on kind again to pick
            // the gif layout or the link layout.
            applyConstraints(subject as ConstraintSet)
        }
        3 -> {
            applyConstraints(subject as ConstraintSet)
        }
        4 -> (subject as MNAction).run {
            // Builds a dialog holding every action of the progress button and shows it, then calls
            // run() on the MNAction subject.
            val builder = SmallDialogBuilder()
            (target as ProgressButtonComponent).run {
                actions.forEach {
                    builder.addAction(it)
                }
            }
            builder.show()
            run()
            Unit
        }
        5 -> (subject as ThumbnailView).run {
            loadThumbnail((target as VerticalSplitContainerComponent).model.backgroundImageUrl)
            Unit
        }
        6 -> {
            // Clamps the offset so that height stays between minHeight and maxHeight, and returns
            // the clamped amount as consumed. For example, with height 100, minHeight 40 and
            // offset -10.7, consumed is max(-60, -10.7), which is -10.7.
            val offset = (subject as Number).toFloat()
            val toolbarState = target as CollapsingToolbarState
            val consumed =
                if (offset < 0) {
                    Math.max(toolbarState.minHeight.toFloat() - toolbarState.height, offset)
                } else {
                    Math.min(toolbarState.maxHeight.toFloat() - toolbarState.height, offset)
                }
            toolbarState.apply {
                // Adds the fraction carried over from earlier calls. With deferredConsumption 0.3,
                // scrollAmount is -10.4 and intPart is -10, so height becomes 90 and -0.4 is
                // carried forward.
                val scrollAmount = consumed + this.deferredConsumption
                val intPart = scrollAmount.toInt()

                // apply the whole pixels and keep the fraction for the next scroll
                if (Math.abs(scrollAmount) > 0) {
                    // toInt truncates toward zero, so a total under one pixel, such as 0.6, leaves
                    // height unchanged and keeps the whole 0.6 deferred.
                    this.height = this.height + intPart
                    this.deferredConsumption = scrollAmount - intPart
                }
            }
            // Returns the clamped offset rather than the whole pixels applied, so the carried
            // fraction also counts as consumed.
            consumed
        }
        7 -> (subject as DrawScope).run {
            val style = target as PulsarStyle
            // Draws one fully opaque circle at the style's start radius, converted to pixels with
            // this DrawScope's density and centred on the draw area by default.
            drawCircle(
                color = style.pulsarColor,
                radius = style.pulsarStartRadius.toPx(),
                alpha = 1f,
            )
            Unit
        }
        // A null subject adds no observer and still returns Unit.
        8 -> {
            (subject as LifecycleOwner?)?.lifecycle?.addObserver(
                AutoClearedValueObserver(target as AutoClearedValue<*>)
            )
            Unit
        }
        9 -> {
            (subject as YouTubePlayer).addListener(target as YouTubePlayerListener)
            Unit
        }
        // Converts a KSP type reference to a KotlinPoet TypeName and resolves its type variables
        // through the target resolver.
        13 ->
            (subject as KSTypeReference).toTypeName(target as TypeParameterResolver)
        15 ->
            resolveType(subject as ModuleDescriptor)
        23 -> {
            val callableMemberDescriptor = subject as CallableMemberDescriptor
            val valueParameterDescriptorImpl = target as ValueParameterDescriptor
            // Looks up the subject callable's parameter at the target parameter's index and
            // returns its type. An index past the end of the subject's parameter list throws.
            callableMemberDescriptor.valueParameters[valueParameterDescriptorImpl.index].type
        }
        25 -> {
            @Suppress("UNCHECKED_CAST")
            val hashSet = target as SmartSet<Any>
            // subject!! throws NullPointerException on null, so the set never receives null; the
            // branch returns Unit, not the result of add.
            hashSet.add(subject!!)
            Unit
        }
        26 ->
            resolveType(subject as ModuleDescriptor)
        // Kind 27 reaches resolveType's fallback branch, which returns target itself as the
        // KotlinType.
        27 ->
            resolveType(subject as ModuleDescriptor)
        // Kinds 10-12, 14, 16-22, 24, 28 and above were kotlinpoet and kotlin-reflect code merged here by the shrinker; those libraries run their own copies (README).
        else -> throw IllegalArgumentException("kind $kind")
    }

    /**
     * Kind 15 builds an invariant array of the target built-ins' string type from the module's
     * built-ins, and kind 26 builds the primitive array type for the target PrimitiveType. Every
     * other kind, 27 in invoke's use, casts target straight to KotlinType.
     */
    fun resolveType(moduleDescriptor: ModuleDescriptor): KotlinType {
        return when (kind) {
            15 -> {
                moduleDescriptor.builtIns.getArrayType(Variance.INVARIANT, (target as KotlinBuiltIns).stringType)
            }
            26 -> {
                moduleDescriptor.builtIns.getPrimitiveArrayKotlinType(target as PrimitiveType)
            }
            else -> target as KotlinType
        }
    }

    /**
     * invoke calls this for kinds 2 and 3. Kind 2 sets the gif view's aspect ratio, and every
     * other kind lays out a link title and subtitle.
     */
    fun applyConstraints(set: ConstraintSet) {
        when (kind) {
            2 -> set.run {
                val component = target as GifPickerItemComponent
                val view = component.binding
                component.model.let { model ->
                    view.gifView.run {
                        // The ratio string is width:height, so a 320 by 240 preview gives
                        // "320:240". Here id is the gif view's own id, because the gif view is the
                        // innermost receiver.
                        setDimensionRatio(id, "${model.previewWidth}:${model.previewHeight}")
                    }
                }
            }
            else -> set.run {
                val component = target as LinkComponent
                // The title height is set to MATCH_CONSTRAINT through matchHeight, and the title
                // is then pinned between left_edge and right_edge.
                matchHeight(ViewId.title_text, ConstraintSet.MATCH_CONSTRAINT)
                connect(ViewId.title_text, ConstraintSet.LEFT, ViewId.left_edge, ConstraintSet.LEFT)
                connect(ViewId.title_text, ConstraintSet.RIGHT, ViewId.right_edge, ConstraintSet.RIGHT)
                if (component.model.hasSubtitle()) {
                    // if we have a subtitle, we want to alter the title layout a bit
                    if (component.model.subtitleAlignment == 1) {
                        // Alignment 1 places the subtitle beside the title. The title's right
                        // anchor is dropped, and the subtitle sits 4dp to the title's right and
                        // 2dp below the parent's top.
                        clear(ViewId.title_text, ConstraintSet.RIGHT)
                        connect(
                            ViewId.subtitle_text,
                            ConstraintSet.LEFT,
                            ViewId.title_text,
                            ConstraintSet.RIGHT,
                            component.resolveDimen(R.dimen.pixel_4dp)
                        )
                        connect(
                            ViewId.subtitle_text,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP,
                            component.resolveDimen(R.dimen.pixel_2dp)
                        )
                    } else {
                        // Any other alignment stacks the subtitle under the title, left-aligned
                        // with it, and clears the title's bottom anchor.
                        connect(ViewId.title_text, ConstraintSet.RIGHT, ViewId.right_edge, ConstraintSet.RIGHT)
                        clear(ViewId.title_text, ConstraintSet.BOTTOM)
                        connect(ViewId.subtitle_text, ConstraintSet.LEFT, ViewId.title_text, ConstraintSet.LEFT)
                        connect(ViewId.subtitle_text, ConstraintSet.TOP, ViewId.title_text, ConstraintSet.BOTTOM)
                    }
                }
            }
        }
    }
}
