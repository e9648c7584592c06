/*
 * An abstract FileSource subclass that only passes the file to the superclass constructor.
 */
package app.files;

import java.io.File;

public abstract class AbstractFileSource extends FileSource {
   public AbstractFileSource(File file) {
      super(file);
   }
}
