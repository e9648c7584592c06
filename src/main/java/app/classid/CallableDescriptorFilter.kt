/*
 * Predicate over declaration descriptors that keeps only callable ones, such as functions and
 * properties, and rejects the rest, such as classes.
 */
package app.classid

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

private object CallableDescriptorFilter : (DeclarationDescriptor) -> Boolean {
    override fun invoke(declarationDescriptor: DeclarationDescriptor): Boolean {
        return declarationDescriptor is CallableDescriptor
    }
}
