package app.files;

import java.io.File;

public final class OneShotFileSource extends FileSource {
   /**
    * Set by the first take and never reset, so the source cannot be reused.
    */
   public boolean consumed;

   public OneShotFileSource(File file) {
      super(file);
   }

   // Hands out the file once, then null on every later call
   @Override
   public final File take() {
      if(this.consumed) {
         return null;
      } else {
         this.consumed = true;
         return this.file;
      }
   }
}
