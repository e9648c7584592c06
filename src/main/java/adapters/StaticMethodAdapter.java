/*
 * Creates instances by calling a static method with the target type and a fixed int, and names
 * itself after that type.
 */
package adapters;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StaticMethodAdapter extends reflect.ReflectiveAdapter {
    public final Method method;
    public final Class type;
    public final int intArgument;

    public StaticMethodAdapter(Method method, Class cls, int i) {
        this.method = method;
        this.type = cls;
        this.intArgument = i;
    }

    @Override
    public final Object newInstance() throws IllegalAccessException, InvocationTargetException {
        Method method = this.method;
        Class cls = this.type;
        Integer boxedArgument = Integer.valueOf(this.intArgument);
        // The null receiver requires method to be static; intArgument is boxed because reflective
        // arguments are passed as objects.
        return method.invoke(null, cls, boxedArgument);
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.type.getName();
    }
}
