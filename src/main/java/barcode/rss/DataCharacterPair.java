package barcode.rss;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

import util2.BundleMaps;

/**
 * Value holding up to two data characters and a finder pattern; any of the three may be null.
 */
public final class DataCharacterPair {
  public final DataCharacter left;
  public final DataCharacter right;
  public final FinderPattern finder;

  public DataCharacterPair(DataCharacter left, DataCharacter right, FinderPattern finder) {
    super();
    this.left = left;
    this.right = right;
    this.finder = finder;
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = true;
    if(!(obj instanceof DataCharacterPair)) {
      return false;
    }

    DataCharacterPair other = (DataCharacterPair)obj;
    if(this.left == null ? other.left != null : !this.left.equals(other.left)) {
      return false;
    }

    if(this.right == null ? other.right != null : !this.right.equals(other.right)) {
      return false;
    }

    // Null finders on both sides count as equal, matching the zero hash used for a null finder.
    if(this.finder == null ? other.finder == null : this.finder.equals(other.finder)) {
      return equal;
    }

    return false;
  }

  @Override
  public int hashCode() {
    int finderHash = 0;
    int leftHash = this.left == null ? 0 : this.left.hashCode();
    int rightHash = this.right == null ? 0 : this.right.hashCode();
    if(this.finder != null) {
      finderHash = this.finder.hashCode();
    }

    // XOR of the three hashes means pairs with left and right swapped hash alike, which is allowed
    // since equals still tells them apart.
    return leftHash ^ rightHash ^ finderHash;
  }

  @Override
  public String toString() {
    // A null finder prints as the text null rather than calling getValue on it.
    return BundleMaps.appendWithSuffix(new StringBuilder("[ ").append(this.left).append(" , ").append(this.right).append(" : "), this.finder == null ? "null" : Integer.valueOf(this.finder.getValue()), " ]");
  }
}
