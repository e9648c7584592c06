/*
 * Answers calls on a dynamic proxy that stands in for an annotation instance. annotationType,
 * hashCode and toString come from stored fields, and a one-argument equals compares member by
 * member. Any other method returns its value from the values map by name, or throws if the name is
 * missing. The hashCode and toString lazies are computed at most once per handler.
 */
package app.reflection

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

private class AnnotationInvocationHandler(
    private val annotationClass: Class<out Annotation>,
    private val values: Map<String, Any?>,
    private val toString: Lazy<String>,
    private val hashCode: Lazy<Int>,
    private val methods: List<Method>,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        when (method.name) {
            "annotationType" -> return annotationClass
            "hashCode" -> return hashCode.value
            "toString" -> return toString.value
        }

        // Only the single-argument form counts as equals. The other object must be an annotation
        // of the same class, so null or a different type gives false.
        if (method.name == "equals" && args != null && args.size == 1) {
            val other = args.single()
            if ((other as? Annotation)?.annotationClass?.java != annotationClass) return false
            return methods.all { method ->
                val value = values[method.name]
                val otherValue = method.invoke(other)
                // Arrays are compared by content rather than by identity. The other side's value
                // is read by invoking the same member on other.
                when (value) {
                    is BooleanArray -> value.contentEquals(otherValue as BooleanArray)
                    is CharArray -> value.contentEquals(otherValue as CharArray)
                    is ByteArray -> value.contentEquals(otherValue as ByteArray)
                    is ShortArray -> value.contentEquals(otherValue as ShortArray)
                    is IntArray -> value.contentEquals(otherValue as IntArray)
                    is FloatArray -> value.contentEquals(otherValue as FloatArray)
                    is LongArray -> value.contentEquals(otherValue as LongArray)
                    is DoubleArray -> value.contentEquals(otherValue as DoubleArray)
                    is Array<*> -> value.contentEquals(otherValue as Array<*>)
                    else -> value == otherValue
                }
            }
        }

        if (method.name in values) {
            return values[method.name]
        } else {
            throw KotlinReflectionInternalError(
                "Method is not supported: $method (args: ${(args ?: emptyArray<Any>()).toList()})"
            )
        }
    }
}
