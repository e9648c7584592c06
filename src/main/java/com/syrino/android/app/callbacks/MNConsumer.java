package com.syrino.android.app.callbacks;

/**
 * Callback that takes one input. Implementations write acceptThrows; callers call accept, which
 * rethrows a checked exception as unchecked. Serializable, as the screens hand callbacks on in their arguments.
 */
public interface MNConsumer<T> extends java.io.Serializable
{
    void acceptThrows(T t) throws Throwable;

    default void accept(T t)
    {
        try { acceptThrows(t); }
        catch (RuntimeException | Error e) { throw e; }
        catch (Throwable e) { throw new RuntimeException(e); }
    }
}
