/*
 * Small stateless top-level helpers: rotate-and-add integer mixes named after digest rounds,
 * StringBuilder concatenation, null-checked builder starters, Compose vector path steps, a theme
 * colour lookup, identifier interning and warning logging. None keeps state of its own; results
 * depend only on the arguments, except for helpers that append to a caller's builder or path,
 * which change that object.
 */
package app.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.media3.common.util.Log
import com.syrino.android.app.theme.MNTheme
import java.io.IOException
import kotlin.jvm.internal.Intrinsics
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.crypto.digests.MD4Digest
import org.bouncycastle.crypto.digests.MD5Digest
import org.bouncycastle.crypto.digests.RIPEMD160Digest
import org.bouncycastle.crypto.digests.RIPEMD320Digest

/**
 * Adds a and b with 32-bit wraparound, rotates the sum left by c bits (rotateLeft uses only the
 * low five bits of c), then adds d; a=1, b=1, c=3, d=0 gives 16.
 */
fun ripemd160Mix(a: Int, b: Int, c: Int, d: Int): Int {
    return Integer.rotateLeft(a + b, c) + d
}

/**
 * Sums three words before rotating by d: 1+1+0 rotated left by 4 is 32, plus e=1 gives 33.
 */
fun ripemd160Mix5(a: Int, b: Int, c: Int, d: Int, e: Int): Int {
    return Integer.rotateLeft(a + b + c, d) + e
}

/**
 * Same arithmetic as ripemd160Mix, so equal arguments give equal results.
 */
fun ripemd320Mix(a: Int, b: Int, c: Int, d: Int): Int {
    return Integer.rotateLeft(a + b, c) + d
}

fun ripemd320Mix5(a: Int, b: Int, c: Int, d: Int, e: Int): Int {
    return Integer.rotateLeft(a + b + c, d) + e
}

/**
 * Unlike the other mixes, adds nothing after rotating: 1+2+3 rotated left by 1 gives 12.
 */
fun md4Mix(a: Int, b: Int, c: Int, d: Int): Int {
    return Integer.rotateLeft(a + b + c, d)
}

fun md5Mix(a: Int, b: Int, c: Int, d: Int, e: Int): Int {
    return Integer.rotateLeft(a + b + c, d) + e
}

/**
 * Long.hashCode XORs the high and low 32-bit halves; the sum and product then wrap in Int
 * arithmetic, so l=5, a=1, b=2 gives 12.
 */
fun hashLongMix(l: Long, a: Int, b: Int): Int {
    return (l.hashCode() + a) * b
}

/**
 * Signed 64-bit product; on overflow only the low 64 bits are kept, and these match the low 64
 * bits of the unsigned product.
 */
fun unsignedMultiply(a: Long, b: Long): Long {
    return a * b
}

@Composable
fun textPrimaryColor(theme: MNTheme): Color {
    return theme.colors.textPrimary
}

/** The same colour read as a property of the theme. */
val MNTheme.textPrimaryColor: Color
    @Composable get() = textPrimaryColor(this)

/**
 * Appends to the caller's builder and returns all its text, not just the message; a null message
 * appends "null".
 */
fun appendExceptionMessage(e: IOException, sb: StringBuilder): String {
    return sb.append(e.message).toString()
}

/**
 * Throwable.toString puts the class name before the message, so this text is longer than
 * appendExceptionMessage's.
 */
fun appendExceptionString(e: Exception, sb: StringBuilder): String {
    return sb.append(e.toString()).toString()
}

/**
 * The concat helpers start a fresh builder from prefix and leave no caller object changed; ("w=",
 * 1.5f) gives "w=1.5".
 */
fun concatFloat(prefix: String, value: Float): String {
    return StringBuilder(prefix).append(value).toString()
}

fun concatIntString(prefix: String, value: Int, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

/**
 * ("a[", 2, "]=", 7, ';') gives "a[2]=7;".
 */
fun concatIntCharString(prefix: String, index: Int, middle: String, value: Int, suffix: Char): String {
    return StringBuilder(prefix).append(index).append(middle).append(value).append(suffix).toString()
}

fun concatIntStringString(prefix: String, index: Int, middle: String, value: Int, suffix: String): String {
    return StringBuilder(prefix).append(index).append(middle).append(value).append(suffix).toString()
}

fun concatLong(prefix: String, value: Long): String {
    return StringBuilder(prefix).append(value).toString()
}

fun concatLongString(prefix: String, value: Long, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

/**
 * The identifier is appended in its dotted string form.
 */
fun concatOidString(prefix: String, oid: ASN1ObjectIdentifier, suffix: String): String {
    return StringBuilder(prefix).append(oid).append(suffix).toString()
}

/**
 * Returns the whole builder text, including anything appended before this call.
 */
fun appendCharChecked(builder: StringBuilder, value: Char, message: String): String {
    return builder.append(value).toString()
}

/**
 * On a builder holding "t=", (42L, 's') gives "t=42s".
 */
fun appendLongChar(builder: StringBuilder, value: Long, suffix: Char): String {
    return builder.append(value).append(suffix).toString()
}

fun appendStringChecked(builder: StringBuilder, value: String, message: String): String {
    return builder.append(value).toString()
}

// Checks the first two arguments under the given parameter names, then starts a new builder with the last one.
fun appendSequenceChecked(a: CharSequence?, aMessage: String, b: CharSequence?, bMessage: String, tail: CharSequence?): StringBuilder {
    // checkNotNullParameter throws, naming the parameter given by aMessage or bMessage, before any
    // builder exists; a null tail appends "null".
    Intrinsics.checkNotNullParameter(a, aMessage)
    Intrinsics.checkNotNullParameter(b, bMessage)
    return StringBuilder().append(tail)
}

fun appendSequenceMapped(head: CharSequence?, headName: String, transform: Function1<*, *>?, transformName: String, tail: CharSequence?): StringBuilder {
    Intrinsics.checkNotNullParameter(head, headName)
    Intrinsics.checkNotNullParameter(transform, transformName)
    // The result holds only tail; head and transform serve only as null-checked arguments.
    return StringBuilder().append(tail)
}

fun appendSequenceReduced(head: CharSequence?, headName: String, operation: Function2<*, *, *>?, operationName: String, tail: CharSequence?): StringBuilder {
    Intrinsics.checkNotNullParameter(head, headName)
    Intrinsics.checkNotNullParameter(operation, operationName)
    return StringBuilder().append(tail)
}

/**
 * Returns the builder rather than a String so callers can keep appending; ("", 3, "x", 4, "")
 * builds "3x4".
 */
fun buildConcatString(prefix: String, a: Int, middle: String, b: Int, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(a).append(middle).append(b).append(suffix)
}

/**
 * The returned list holds every node of the builder, including the ones added before this call.
 */
fun closeRelativeCurve(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
    builder.reflectiveCurveToRelative(x1, y1, x2, y2)
    builder.close()
    return builder.nodes
}

/**
 * intern() returns an already-interned instance for the same identifier, so repeated calls give
 * the same object.
 */
fun internOid(text: String): ASN1ObjectIdentifier {
    return ASN1ObjectIdentifier(text).intern()
}

/**
 * The Int sum wraps on overflow and is boxed when passed to action; the result of action is
 * discarded.
 */
fun invokeWithSum(a: Int, b: Int, action: Function1<Any?, Any?>) {
    action.invoke(a + b)
}

/**
 * Draws an absolute line to (x, y) and a vertical segment of dy from that point, then closes back
 * to the start of the subpath.
 */
fun lineAndCloseVertical(builder: PathBuilder, x: Float, y: Float, dy: Float) {
    builder.lineTo(x, y)
    builder.verticalLineToRelative(dy)
    builder.close()
}

fun logWarning(prefix: String, suffix: String, tag: String) {
    // The message is prefix followed directly by suffix, with no separator.
    Log.w(tag, StringBuilder(prefix).append(suffix).toString())
}
