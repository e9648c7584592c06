/*
 * Stateless static helpers: integer arithmetic in a fixed order, string building through
 * StringBuilder, a Parcel binder read, a protobuf field tag, and short sequences of Compose,
 * Canvas and null-check calls. None keeps state between calls. The helpers that take a
 * StringBuilder change the builder the caller passes in.
 */
package unnamed

import android.graphics.Canvas
import android.os.Parcel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.media3.session.IMediaController

import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError

import java.lang.reflect.Type
import java.util.ArrayList

import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.Intrinsics

// Small helpers shared by many call sites.
abstract class SharedUtils {
    companion object {
        /**
         * Subtraction runs first: (7, 2, 3, 1) gives (7 - 2) * 3 + 1 = 16. Overflow wraps without
         * error.
         */
        @JvmStatic
        fun subtractMultiplyAdd(a: Int, b: Int, c: Int, d: Int): Int =
            (a - b) * c + d

        /**
         * Multiplying before dividing keeps the remainder until the end: (7, 3, 2, 1) gives 21 / 2
         * + 1 = 11, where dividing first would give 10. c = 0 throws ArithmeticException.
         */
        @JvmStatic
        fun multiplyDivideAdd(a: Int, b: Int, c: Int, d: Int): Int =
            a * b / c + d

        /**
         * Division truncates toward zero: (7, 2, 2, 1) gives 5 / 2 + 1 = 3, and (1, 6, 2, 0) gives
         * -5 / 2 = -2.
         */
        @JvmStatic
        fun subtractDivideAdd(a: Int, b: Int, c: Int, d: Int): Int =
            (a - b) / c + d

        @JvmStatic
        fun readMediaController(parcel: Parcel, descriptor: String): IMediaController? {
            // The interface token sits ahead of the payload, so it must be checked before the
            // binder is read. A token that differs from descriptor makes enforceInterface throw
            // SecurityException.
            parcel.enforceInterface(descriptor)
            return IMediaController.Stub.asInterface(parcel.readStrongBinder())
        }

        /**
         * Wraps the tag in a Protobuf annotation and attaches it as a property before building, so
         * tag 3 yields a descriptor carrying tag 3.
         */
        @JvmStatic
        fun buildProtoField(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor =
            builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()

        // Reads the element that sits the given distance from the end of the list.
        @JvmStatic
        fun getFromEnd(list: ArrayList<*>, offset: Int): Any? =
            list[list.size - offset]

        @JvmStatic
        fun concatInt(a: String, b: Int): String =
            StringBuilder(a).append(b).toString()

        /**
         * Only b is an Int; c and d are strings, and a null one is appended as the text "null".
         */
        @JvmStatic
        fun concatIntAndTwoStrings(a: String, b: Int, c: String?, d: String?): String =
            StringBuilder(a).append(b).append(c).append(d).toString()

        /**
         * b goes through StringBuilder.append(Object), so its toString is used and null becomes
         * the text null.
         */
        @JvmStatic
        fun concatObject(a: String, b: Any?): String =
            StringBuilder(a).append(b).toString()

        @JvmStatic
        fun appendString(a: String, b: String?): String =
            StringBuilder(a).append(b).toString()

        @JvmStatic
        fun concatThree(a: String, b: String?, c: String?): String =
            StringBuilder(a).append(b).append(c).toString()

        @JvmStatic
        fun concatFive(a: String, b: String?, c: String?, d: String?, e: String?): String =
            StringBuilder(a).append(b).append(c).append(d).append(e).toString()

        @JvmStatic
        fun concatType(a: String, b: Type?): String =
            StringBuilder(a).append(b).toString()

        /**
         * The caller's builder is changed in place and still holds the text afterward: "w=" with
         * 12 and 'p' returns "w=12p".
         */
        @JvmStatic
        fun appendIntAndChar(builder: StringBuilder, value: Int, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendLongAndString(builder: StringBuilder, value: Long, suffix: String?): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        /**
         * Returns the builder rather than a String so the caller can keep appending. A null a or b
         * appends the text null.
         */
        @JvmStatic
        fun newBuilder(a: String?, b: String?): StringBuilder =
            StringBuilder().append(a).append(b)

        @JvmStatic
        fun concatFiveToBuilder(a: String, b: String?, c: String?, d: String?, e: String?): StringBuilder =
            StringBuilder(a).append(b).append(c).append(d).append(e)

        // Compose UI's internal node setters and a Compose runtime restart lambda, merged here by the shrinker, are left out (README).

        @JvmStatic
        fun restoreCanvas(startMarker: Int, canvas: Canvas, saveCount: Int, endMarker: Int) {
            InlineMarker.finallyStart(startMarker)
            // restoreToCount drops every save made after the one that returned saveCount. Canvas
            // throws for a count below 1.
            canvas.restoreToCount(saveCount)
            InlineMarker.finallyEnd(endMarker)
        }

        @JvmStatic
        fun rememberAndApply(value: Int, composer: Composer, applied: Int, block: Function2<Any?, Int, Unit>) {
            // The remembered value is stored first; apply then runs block against the current node
            // with applied.
            composer.updateRememberedValue(value)
            composer.apply(applied, block)
        }

        // Compose UI's internal node group helper and a media3 ExoPlayer listener event, merged here by the shrinker, are left out (README).

        @JvmStatic
        fun signalError(
            context: DeepLinkContext,
            contextName: String,
            error: CommandError?,
            errorName: String,
            signalled: CommandError
        ) {
            // Both parameter checks run before the signal, and only signalled is passed on. A null
            // error therefore throws NullPointerException naming errorName, and nothing is
            // signalled.
            Intrinsics.checkNotNullParameter(context, contextName)
            Intrinsics.checkNotNullParameter(error, errorName)
            context.signalError(signalled)
        }

        @JvmStatic
        fun throwIfNotNull(value: Any?) {
            // Only null passes; any non-null value throws ClassCastException.
            if (value != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun appendCharChecked(
            builder: StringBuilder,
            builderName: String,
            c: Char,
            result: StringBuilder?,
            resultName: String
        ) {
            Intrinsics.checkNotNullExpressionValue(builder, builderName)
            builder.append(c)
            // result is checked only after c has been appended, so a null result throws with
            // builder already changed.
            Intrinsics.checkNotNullExpressionValue(result, resultName)
        }

        @JvmStatic
        fun endNodeGroups(composer: Composer): Boolean {
            // Closes two replaceable groups, then the node, then two more groups, innermost first.
            // This count and order must mirror the starts made by the caller, or the composer's
            // group stack is left unbalanced.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Reports whether a composition trace is running, read after all the groups are
            // closed.
            return isTraceInProgress()
        }

        /**
         * Plain sum; overflow wraps without error.
         */
        @JvmStatic
        fun sumOfFour(a: Int, b: Int, c: Int, d: Int): Int =
            a + b + c + d
    }
}
