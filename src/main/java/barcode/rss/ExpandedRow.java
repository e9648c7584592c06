package barcode.rss;

import java.util.ArrayList;

/**
 * Row of items compared by contents and finished flag; index takes no part in equality or hashing.
 */
public final class ExpandedRow {
  public final ArrayList items;
  public final boolean finished;
  public final int index;

  public ExpandedRow(int index, ArrayList items) {
    super();
    // Copies the list so later changes to the caller's list do not alter this row.
    this.items = new ArrayList(items);
    this.index = index;
    this.finished = false;
  }

  @Override
  public final boolean equals(Object o) {
    if(!(o instanceof ExpandedRow)) {
      return false;
    }

    ExpandedRow other = (ExpandedRow)o;
    if(!this.items.equals(other.items)) {
      return false;
    }

    if(this.finished == other.finished) {
      return true;
    }

    return false;
  }

  @Override
  public final int hashCode() {
    return this.items.hashCode() ^ Boolean.valueOf(this.finished).hashCode();
  }

  @Override
  public final String toString() {
    return "{ " + this.items + " }";
  }
}
