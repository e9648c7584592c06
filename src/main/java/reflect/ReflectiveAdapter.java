package reflect;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates instances of one class reflectively; the adapters in package adapters fill newInstance.
 */
public abstract class ReflectiveAdapter {
    public abstract Object newInstance() throws IllegalAccessException, InstantiationException, InvocationTargetException;
}
