/*
 * Exposes a declaration's type parameters as a lazy sequence, ready for flat-mapping across many
 * declarations.
 */
package app.classid

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

private object TypeParameterSequence : (DeclarationDescriptor) -> Sequence<TypeParameterDescriptor> {
    override fun invoke(declarationDescriptor: DeclarationDescriptor): Sequence<TypeParameterDescriptor> {
        // Throws ClassCastException for non-callable descriptors, so filter inputs to callables
        // before calling this.
        declarationDescriptor as CallableDescriptor
        val collection = declarationDescriptor.typeParameters
        return collection.asSequence()
    }
}
