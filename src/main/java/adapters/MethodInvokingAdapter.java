/*
 * Creates instances by reflectively calling method on target with type as its only argument, and
 * describes itself by the type's name.
 */
package adapters;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvokingAdapter extends reflect.ReflectiveAdapter {
    public final Method method;
    public final Object target;
    public final Class type;

    public MethodInvokingAdapter(Object obj, Method method, Class cls) {
        this.method = method;
        this.target = obj;
        this.type = cls;
    }

    @Override
    public final Object newInstance() throws IllegalAccessException, InvocationTargetException {
        // Exceptions thrown inside the invoked method arrive wrapped in InvocationTargetException.
        return this.method.invoke(this.target, this.type);
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.type.getName();
    }
}
