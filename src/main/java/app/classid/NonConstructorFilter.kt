/*
 * Predicate accepting any declaration descriptor that is not a constructor, so filtering with it
 * drops only constructors.
 */
package app.classid

import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

private object NonConstructorFilter : (DeclarationDescriptor) -> Boolean {
    override fun invoke(declarationDescriptor: DeclarationDescriptor): Boolean =
        declarationDescriptor !is ConstructorDescriptor
}
