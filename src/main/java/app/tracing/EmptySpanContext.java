/*
 * A shared, stateless OpenTracing span context with no baggage. Its span id and trace id methods
 * both return the empty string, and INSTANCE is the context that EmptySpan hands out.
 */
package app.tracing;

import io.opentracing.noop.NoopSpanContext;

import java.util.Collections;

public final class EmptySpanContext
implements NoopSpanContext {
    public static final EmptySpanContext INSTANCE = new EmptySpanContext();

    @Override
    public final Iterable baggageItems() {
        return Collections.emptyList();
    }

    @Override
    public final String toSpanId() {
        return "";
    }

    @Override
    public final String toString() {
        return "NoopSpanContext";
    }

    @Override
    public final String toTraceId() {
        return "";
    }
}
