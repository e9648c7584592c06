/*
 * Holds one shared default MapEntryLite for a protobuf map field whose keys and values are both
 * strings.
 */
package app.protocol;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class DefaultMapEntries {
    public static final MapEntryLite<String, String> STRING_ENTRY = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
}
