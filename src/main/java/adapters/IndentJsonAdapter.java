/*
 * Wraps another adapter so the values it writes use a fixed indentation string, while reading
 * passes straight through to it.
 */
package adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import text.StringBuilders;

public final class IndentJsonAdapter extends JsonAdapter {
    public final JsonAdapter delegate;
    public final String indentation;

    public IndentJsonAdapter(JsonAdapter jsonAdapter, String str) {
        this.delegate = jsonAdapter;
        this.indentation = str;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        return this.delegate.fromJson(jsonReader);
    }

    @Override // com.squareup.moshi.JsonAdapter
    public final void toJson(JsonWriter jsonWriter, Object value) throws IOException {
        // The writer's current indent is saved so it can be put back afterwards; the finally block
        // restores it even when the delegate throws, so output outside this value keeps its own
        // indentation.
        String indent = jsonWriter.getIndent();
        jsonWriter.setIndent(this.indentation);
        try {
            this.delegate.toJson(jsonWriter, value);
        } finally {
            jsonWriter.setIndent(indent);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.delegate);
        sb.append(".indent(\"");
        return StringBuilders.concat(sb, this.indentation, "\")");
    }
}
