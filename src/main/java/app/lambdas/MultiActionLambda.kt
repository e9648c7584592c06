/*
 * Packs many unrelated one-argument callbacks into one class: the constructor stores two captured
 * values and an action code, and invoke dispatches on that code, casting the argument and the
 * captured values to the types that branch expects. Codes 0 to 9 are handled in the Any? invoke,
 * partly through the extension helpers for badges, parameter specs and constraint sets. Any other
 * code falls through to the Throwable? overload, which handles completion callbacks for codes 10
 * to 12 and unlocks a mutex for the rest. A code paired with the wrong captured values fails with
 * a ClassCastException at the first cast.
 */
package app.lambdas

import android.widget.FrameLayout
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.PostData
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.ui.compose.components.pulsar.PulsarState
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.IndicatorView
import com.squareup.kotlinpoet.CodeWriter
import com.squareup.kotlinpoet.FunSpec
import com.squareup.kotlinpoet.KModifier
import com.squareup.kotlinpoet.ParameterSpec
import com.squareup.kotlinpoet.PropertySpec
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AbstractSignatureParts
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.sync.MutexImpl
import signatures.TypeQualifierHolder
import futures.CoroutineContinuationHolder

/**
 * One function object shared by several lambdas; [action] selects which one runs,
 * [holder] and [data] are the values it captured.
 */
class MultiActionLambda(val holder: Any?, val data: Any?, val action: Int) : Lambda<Any?>(1), (Any?) -> Any? {
  /**
   * Returns whatever the chosen branch yields: Unit for the view, drawing and writer branches, a
   * list of descriptors for 7, and a possibly null list of holders for 9.
   */
  override fun invoke(p1: Any?): Any? =
    when (action) {
      0 -> (p1 as BadgeView).bindTitle()
      1 -> (p1 as BadgeView).bindTitle()
      // Draws one circle per pulsar state, converting each radius to pixels with the draw scope's
      // density; an empty list draws nothing.
      2 -> {
        val drawScope = p1 as DrawScope
        val style = data as PulsarStyle
        (holder as List<PulsarState>).forEach { (radius, alpha) ->
          drawScope.drawCircle(
            color = style.pulsarColor,
            radius = with(drawScope) { radius.toPx() },
            alpha = alpha
          )
        }
      }
      3 -> {
        (p1 as ConstraintSet).bindIndicatorView()
      }
      4 -> {
        val itemView = p1 as FrameLayout
        val mnColor = data as MNColor
        (holder as BadgeView).rightBorderColor = mnColor
        ColorPainter.paintBackground(itemView, mnColor)
      }
      5 -> (p1 as ParameterSpec).bindIndirection()
      6 -> (p1 as ParameterSpec).bindIndirection()
      7 -> {
        val name = p1 as Name
        val functionDescriptor = holder as SimpleFunctionDescriptor

        // Returns the captured descriptor alone when its name matches; otherwise searches the
        // class scope and then its supertypes, concatenating both results so the class's own
        // methods come first.
        if (functionDescriptor.name == name) {
          listOf(functionDescriptor)
        } else {
          val scope = data as LazyJavaClassMemberScope
          scope.searchMethodsByNameWithoutBuiltinMagic(name) +
            scope.searchMethodsInSupertypesWithoutBuiltinMagic(name)
        }
      }
      // The argument must be non-null or the !! throws; it is passed with the captured holder's
      // type.
      8 -> (holder as AbstractSignatureParts<Any>).forceWarning(p1!!, (data as TypeQualifierHolder).type)
      9 -> {
        val current: TypeQualifierHolder = p1 as TypeQualifierHolder
        val parts = holder as AbstractSignatureParts<*>
        val context = data as TypeSystemContext
        val type = current.type

        // Yields null, meaning no child holders, when raw type arguments are skipped and the type
        // is raw, or when the holder has no type at all.
        if (parts.skipRawTypeArguments && type != null && context.isRawType(type)) {
          null
        } else if (type != null) {
          // Pairs each type parameter with the argument at the same index; zip stops at the
          // shorter list, and a type without a constructor yields null.
          context.typeConstructor(type)
            ?.let { context.getParameters(it) }
            ?.zip(context.getArguments(type)) { typeParameter, argument ->
              val projectionKind: TypeParameterMarker = typeParameter as TypeParameterMarker
              // A star projection has no type of its own, so it keeps the parent's qualifiers
              // unchanged; any other argument merges its own default qualifiers with the parent's.
              if (context.isStarProjection(argument)) {
                TypeQualifierHolder(null, current.qualifiers, projectionKind)
              } else {
                val argumentType = context.getType(argument)
                TypeQualifierHolder(argumentType, parts.extractAndMergeDefaultQualifiers(argumentType, current.qualifiers), projectionKind)
              }
            }
        } else null
      }
      else -> invoke(p1 as Throwable?)
    }

  /**
   * Reached for codes 10 and above, also through the fallback branch of the other invoke; no
   * branch reads the cause.
   */
  fun invoke(cause: Throwable?) {
    when (action) {
      // Removes the captured runnable from the handler's queue if it is still pending.
      10 -> (holder as HandlerContext).handler.removeCallbacks(data as Runnable)
      11 -> {
        val future = holder as CompletableFuture<Any?>
        try {
          // getCompleted throws if the deferred failed or has not finished, and that exception
          // completes the future exceptionally instead.
          future.complete((data as Deferred<Any?>).getCompleted())
        } catch (throwable: Throwable) {
          future.completeExceptionally(throwable)
        }
      }
      // Cancels the future without interrupting it and drops the holder's continuation reference.
      12 -> {
        (holder as CompletableFuture<*>).cancel(false)
        (data as CoroutineContinuationHolder).cont = null
      }
      else -> (holder as MutexImpl).unlock(data)
    }
  }

  /**
   * Code 5 writes the parameter alone; any other code writes a parameter that matches a property
   * of the same name as that property's declaration.
   */
  fun ParameterSpec.bindIndirection() {
    when (action) {
      // Setter parameters are written without their type.
      5 -> emit(holder as CodeWriter, includeType = (data as FunSpec).name != "set()")
      else -> {
        // Looks the parameter up by its own name in the captured property map; a missing entry
        // writes the plain parameter with its KDoc.
        val property = (holder as Map<String, PropertySpec>)[name]
        if (property != null) {
          val codeWriter = data as CodeWriter
          // Emitted public, inline and without initializer, then followed by the parameter's own
          // default value.
          property.emit(
            codeWriter,
            setOf(KModifier.PUBLIC),
            withInitializer = false,
            inline = true,
            inlineAnnotations = false
          )
          emitDefaultValue(codeWriter)
        } else {
          emit(data as CodeWriter, emitKdoc = true, inlineAnnotations = false)
        }
      }
    }
  }

  fun BadgeView.bindTitle() {
    when (action) {
      // Both codes read the space tag's name through a getter that takes the component; code 0
      // passes a simple-post component and any other code a space-page component.
      0 -> setTitle((holder as PostData).spaceTag.name.get(data as SearchResultSimplePostComponent))
      else -> setTitle((holder as PostData).spaceTag.name.get(data as SearchResultSpacePageComponent))
    }
  }

  private fun ConstraintSet.bindIndicatorView() {
    val indicatorView = holder as IndicatorView
    val view = data as AvatarView
    // Shows or hides the indicator within this constraint set according to the avatar model's
    // flag, before the style and size are chosen.
    indicatorView.toggleShowGone(view.model.showActivityIndicator, this)

    // A zero indicator shows a tiny circle with no count; otherwise the real count shows in a
    // small square.
    if (view.model.isActivityIndicatorZero()) {
      indicatorView.setCount(0)
      indicatorView.setStyle(IndicatorView.Style.CIRCLE)
      indicatorView.setSize(IndicatorView.Size.TINY_CIRCLE)
    } else {
      indicatorView.setStyle(IndicatorView.Style.SQUARE)
      indicatorView.setCount(view.model.activityIndicatorCount)
      indicatorView.setSize(IndicatorView.Size.SMALL_TEXT)
    }
  }

}
