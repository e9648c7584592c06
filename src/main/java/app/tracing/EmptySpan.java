package app.tracing;

import io.opentracing.Span;
import io.opentracing.SpanContext;
import io.opentracing.noop.NoopSpan;
import io.opentracing.tag.Tag;

import java.util.Map;

/**
 * Span that records nothing. Every setter and log call discards its input and returns this span so
 * chained calls keep working.
 */
public final class EmptySpan
implements NoopSpan {
    @Override
    public final SpanContext context() {
        // Always the shared empty context, whatever was set.
        return EmptySpanContext.INSTANCE;
    }

    @Override
    public final void finish() {
    }

    @Override
    public final void finish(long l) {
    }

    @Override
    public final String getBaggageItem(String string) {
        // Baggage is never stored, so every lookup returns null.
        return null;
    }

    @Override
    public final Span log(long l, String string) {
        return this;
    }

    @Override
    public final Span log(long l, Map map) {
        return this;
    }

    @Override
    public final Span log(String string) {
        return this;
    }

    @Override
    public final Span log(Map map) {
        return this;
    }

    @Override
    public final Span setBaggageItem(String string, String string2) {
        return this;
    }

    @Override
    public final Span setOperationName(String string) {
        return this;
    }

    @Override
    public final Span setTag(Tag tag, Object object) {
        return this;
    }

    @Override
    public final Span setTag(String string, Number number) {
        return this;
    }

    @Override
    public final Span setTag(String string, String string2) {
        return this;
    }

    @Override
    public final Span setTag(String string, boolean bl) {
        return this;
    }

    @Override
    public final String toString() {
        return "NoopSpan";
    }
}
