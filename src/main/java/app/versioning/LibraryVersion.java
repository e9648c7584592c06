package app.versioning;

/**
 * Immutable value pairing a library name with its version; both are checked non-null at
 * construction, so equals and hashCode never guard against null.
 */
public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    } else {
      this.libraryName = libraryName;
      if (version == null) {
        throw new NullPointerException("Null version");
      } else {
        this.version = version;
      }
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) obj;

      return
          libraryName.equals(other.libraryName) &&
          version.equals(other.version);
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // Mixes both fields so that swapping name and version gives a different hash; must stay
    // consistent with equals, which compares exactly these two fields.
    return (((libraryName.hashCode() ^ 0xf4243) * 1000003) ^ version.hashCode());
  }

  @Override
  public final String toString() {
    return "LibraryVersion{"
        + "libraryName=" + libraryName + ", "
        + "version=" + version
        + "}";
  }
}
