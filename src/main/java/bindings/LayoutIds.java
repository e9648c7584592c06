package bindings;

import java.util.HashMap;

/**
 * The layouts that this app binds through data binding, by their root tag (layout/name_0); none
 * of its layouts uses data binding, so the map is empty.
 */
public final class LayoutIds {
    public static final HashMap<String, Integer> ids = new HashMap<>(0);

    private LayoutIds() {
    }
}
