/*
 * One Kotlin function object performs one of several small operations on Kotlin reflection values,
 * chosen by the variant fixed at construction. Each branch casts its argument to the type it
 * expects, so an argument of another type throws ClassCastException.
 */
package app.names;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions;
import kotlin.reflect.jvm.internal.impl.storage.g_2;

public final class DescriptorFunction implements Function1 {
   // Selects which of the bundled functions this instance performs
   public final int variant;

   public DescriptorFunction(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.variant) {
      case 0:
         // Variant 0 turns a string into a Name and lets the string's first character decide how
         // it is built.
         return Name.guessByFirstCharacter((String)value);
      // Variant 1 changes the renderer options in place and returns Unit rather than the options.
      case 1:
         ((DescriptorRendererOptions)value).setWithDefinedIn(false);
         ((DescriptorRendererOptions)value).setVerbose(true);
         ((DescriptorRendererOptions)value).setAnnotationArgumentsRenderingPolicy(AnnotationArgumentsRenderingPolicy.UNLESS_EMPTY);
         ((DescriptorRendererOptions)value).setModifiers(DescriptorRendererModifier.ALL);
         return Unit.INSTANCE;
      case 2:
         // Variants 2 and 3 return their argument unchanged and only check that it is a
         // CallableMemberDescriptor.
         return (CallableMemberDescriptor)value;
      case 3:
         return (CallableMemberDescriptor)value;
      default:
         // Every other variant calls invoke on the argument's b field and returns the result.
         return ((g_2)value).b.invoke();
      }
   }
}
