/*
 * An OpenTracing span that records nothing. Both finish methods do nothing. Every log, tag,
 * baggage and operation-name setter returns this same span unchanged, so chained calls still work.
 * No baggage is stored. The context is always the shared EmptySpanContext singleton.
 */
package app.tracing;

import io.opentracing.Span;
import io.opentracing.SpanContext;
import io.opentracing.noop.NoopSpan;
import io.opentracing.tag.Tag;

import java.util.Map;

public final class EmptySpan
implements NoopSpan {
    @Override
    public final SpanContext context() {
        // Returns the shared singleton rather than creating a new context on each call.
        return EmptySpanContext.INSTANCE;
    }

    @Override
    public final void finish() {
    }

    @Override
    public final void finish(long finishMicros) {
    }

    @Override
    public final String getBaggageItem(String key) {
        // setBaggageItem stores nothing, so every lookup returns null, whatever key was set
        // earlier.
        return null;
    }

    @Override
    public final Span log(long timestampMicroseconds, String event) {
        return this;
    }

    @Override
    public final Span log(long timestampMicroseconds, Map fields) {
        return this;
    }

    @Override
    public final Span log(String event) {
        return this;
    }

    @Override
    public final Span log(Map fields) {
        return this;
    }

    @Override
    public final Span setBaggageItem(String key, String value) {
        return this;
    }

    @Override
    public final Span setOperationName(String operationName) {
        return this;
    }

    @Override
    public final Span setTag(Tag tag, Object value) {
        return this;
    }

    @Override
    public final Span setTag(String key, Number value) {
        return this;
    }

    @Override
    public final Span setTag(String key, String value) {
        return this;
    }

    @Override
    public final Span setTag(String key, boolean value) {
        return this;
    }

    @Override
    public final String toString() {
        // The text names the implemented NoopSpan interface rather than this class.
        return "NoopSpan";
    }
}
