// Stand-in for androidx.compose.ui:ui-tooling 1.6 (the preview host): only the members this app calls.
package androidx.compose.ui.tooling;

import androidx.compose.runtime.Composer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ComposableInvoker {
    private ComposableInvoker() {
    }

    /**
     * Calls the composable function methodName of className, which takes no parameters of its own:
     * compiled, it is a static method (or one of an object) taking the composer and a changed flag.
     */
    public static void invokeComposable(String className, String methodName, Composer composer, Object... args) {
        try {
            Class<?> owner = Class.forName(className);
            for (Method method : owner.getDeclaredMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals(methodName) || types.length != 2 || types[0] != Composer.class) continue;
                method.setAccessible(true);
                Object instance = null;
                if (!Modifier.isStatic(method.getModifiers())) {
                    instance = owner.getDeclaredField("INSTANCE").get(null);
                }
                method.invoke(instance, composer, 0);
                return;
            }
            throw new NoSuchMethodException("Composable " + className + "." + methodName + " not found");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
