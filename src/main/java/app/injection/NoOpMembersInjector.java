/*
 * A singleton members injector that injects nothing. It only rejects a null instance, throwing
 * NullPointerException with the given message.
 */
package app.injection;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

public enum NoOpMembersInjector implements MembersInjector<Object> {
   INSTANCE;

   private NoOpMembersInjector() {
   }

   @Override
   public final void injectMembers(Object instance) {
      Preconditions.checkNotNull(instance, "Cannot inject members into a null reference");
   }
}
