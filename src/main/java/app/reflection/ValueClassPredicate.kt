/*
 * Tells whether a class descriptor is a value class by delegating to kotlin-reflect's internal
 * isValueClass check.
 */
package app.reflection

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt

object ValueClassPredicate : (ClassDescriptor) -> Boolean {
    override fun invoke(klass: ClassDescriptor): Boolean {
        return InlineClassesUtilsKt.isValueClass(klass)
    }
}
