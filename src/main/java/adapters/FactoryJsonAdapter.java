/*
 * Creates instances of type through a stored reflective creator whose kind decides how it is
 * called; toString reports the type's name for every kind.
 */
package adapters;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FactoryJsonAdapter extends reflect.ReflectiveAdapter {
    public final int kind;
    public final Object creator;
    public final Class type;

    public FactoryJsonAdapter(Object obj, Class cls, int i) {
        this.kind = i;
        this.creator = obj;
        this.type = cls;
    }

    @Override
    public final Object newInstance() throws IllegalAccessException, InstantiationException, InvocationTargetException {
        int i = this.kind;
        Object obj = this.creator;
        switch (i) {
            case 0:
                // Kind 0 treats creator as a Constructor; the null argument array means no
                // arguments are passed.
                return ((Constructor) obj).newInstance(null);
            default:
                // Any other kind treats creator as a static Method and calls it with type and
                // Object.class.
                return ((Method) obj).invoke(null, this.type, Object.class);
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        int i = this.kind;
        Class cls = this.type;
        switch (i) {
            case 0:
                return cls.getName();
            default:
                return cls.getName();
        }
    }
}
