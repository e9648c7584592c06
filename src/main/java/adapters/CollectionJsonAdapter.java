/*
 * Writes a Collection as a JSON array, handing each element in iteration order to the toJson of
 * the adapter held in a, and reads arrays back through the inherited b method. Every variant value
 * takes the same path in both directions, so variant does not change the output.
 */
package adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.util.Collection;

public final class CollectionJsonAdapter extends com.squareup.moshi.k_2 {
    public final int variant;

    public CollectionJsonAdapter(JsonAdapter jsonAdapter, int i) {
        super(jsonAdapter);
        this.variant = i;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        switch (this.variant) {
            case 0:
                // An empty collection yields an empty array; a null obj fails with
                // NullPointerException when the loop starts, after beginArray has already been
                // written.
                Collection collection = (Collection) obj;
                jsonWriter.beginArray();
                for (Object element : collection) {
                    this.a.toJson(jsonWriter, element);
                }
                jsonWriter.endArray();
                return;
            default:
                Collection collection2 = (Collection) obj;
                jsonWriter.beginArray();
                for (Object element : collection2) {
                    this.a.toJson(jsonWriter, element);
                }
                jsonWriter.endArray();
                return;
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        switch (this.variant) {
            case 0:
                return b(jsonReader);
            default:
                return b(jsonReader);
        }
    }
}
