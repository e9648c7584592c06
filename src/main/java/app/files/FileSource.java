package app.files;

import java.io.File;

/**
 * Holds one file and hands it out on each take; subclasses may limit how often.
 */
public class FileSource {
   protected final File file;

   public FileSource(File file) {
      this.file = file;
   }

   public File take() {
      return this.file;
   }
}
