/*
 * Base for Dagger factories that hold a provider map. The constructor wraps the given map in a
 * read-only view.
 */
package app.injection;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapFactory implements Factory {
   public final Map providerMap;

   public MapFactory(LinkedHashMap map) {
      this.providerMap = Collections.unmodifiableMap(map);
   }
}
