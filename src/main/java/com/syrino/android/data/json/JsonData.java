package com.syrino.android.data.json;

import java.io.Serializable;

/**
 * Base of the data classes that Gson fills from the server's answers. Each says when it holds
 * nothing usable (a missing object arrives as all defaults).
 */
public abstract class JsonData implements Serializable {
    public abstract boolean isEmpty();

    public boolean isNotEmpty() {
        return !isEmpty();
    }
}
