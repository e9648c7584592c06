package app.values;

/**
 * I hold a long and nothing else.
 */
public final class LongValue {
  /**
   * Final, so the value is fixed at construction and never changes.
   */
  public final long value;

  public LongValue(long v) {
    value = v;
  }
}
