/*
 * Groups a JSON name, a reflected Field and the JsonAdapter for its value into one immutable
 * record.
 */
package adapters;

import com.squareup.moshi.JsonAdapter;

import java.lang.reflect.Field;

public final class JsonFieldBinding {
    public final String name;
    public final Field field;
    public final JsonAdapter adapter;

    public JsonFieldBinding(String str, Field field, JsonAdapter jsonAdapter) {
        this.name = str;
        this.field = field;
        this.adapter = jsonAdapter;
    }
}
