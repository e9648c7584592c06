/*
 * Adds a mode switch on top of d_2: mode 0 writes values by reflectively invoking d on c, mode 1
 * reads through c, and other modes defer to the superclass when writing and reject reading.
 */
package adapters;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Set;

public final class MethodJsonAdapter extends com.squareup.moshi.d_2 {
    public final int mode;

    public MethodJsonAdapter(Type type, Set set, Object obj, Method method, int i, int j, int mode) {
        super(type, set, obj, method, i, j, true);
        this.mode = mode;
    }

    @Override
    public final void d(Moshi moshi, JsonWriter jsonWriter, Object obj) {
        switch (this.mode) {
            case 0:
                // The argument array is writer, value, then every entry of f; for example, two
                // entries in f give a four-slot array with them at indices 2 and 3.
                Object[] args = new Object[this.f.length + 2];
                args[0] = jsonWriter;
                args[1] = obj;
                System.arraycopy(this.f, 0, args, 2, this.f.length);
                try {
                    this.d.invoke(this.c, args);
                    return;
                } catch (IllegalAccessException e) {
                    throw new AssertionError();
                } catch (InvocationTargetException e) {
                    // The InvocationTargetException itself, not its cause, is rethrown without
                    // being wrapped.
                    throw rethrow(e);
                }

            default:
                super.d(moshi, jsonWriter, obj);
                // The superclass call is not expected to return here.
                throw null;
        }
    }

    @Override
    public final Object b(JsonReader jsonReader) throws InvocationTargetException {
        switch (this.mode) {
            case 1:
                return c(jsonReader);
            default:
                // Only mode 1 may read; any other mode fails with AssertionError.
                throw new AssertionError();
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
