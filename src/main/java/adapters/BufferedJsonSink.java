/*
 * Exposes a JsonWriterSink as an okio Sink: writes and flushes go straight to the writer's sink,
 * there is no timeout, and close only updates the writer's own bookkeeping, leaving the underlying
 * sink open.
 */
package adapters;

import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class BufferedJsonSink implements Sink {
    public final JsonWriterSink writer;

    public BufferedJsonSink(JsonWriterSink jsonWriterSink) {
        this.writer = jsonWriterSink;
    }

    @Override
    public final void close() {
        JsonWriter jsonWriter = this.writer;
        // close demands that b() report 9; any other value fails with AssertionError before the
        // writer's state is touched.
        if (jsonWriter.b() != 9) {
            throw new AssertionError();
        }
        // Pop the current scope and advance the enclosing path index.
        int previousSize = jsonWriter.a_4--;
        jsonWriter.d[previousSize - 2]++;
    }

    @Override
    public final void flush() throws IOException {
        this.writer.sink.flush();
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final void write(Buffer buffer, long j) throws IOException {
        this.writer.sink.write(buffer, j);
    }
}
