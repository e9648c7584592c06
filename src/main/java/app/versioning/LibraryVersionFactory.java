package app.versioning;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.FirebaseTrace;

/**
 * One factory class serving two roles chosen by kind: 0 builds a LibraryVersion from an extractor,
 * anything else wraps another component's factory.
 */
final public class LibraryVersionFactory implements ComponentFactory {
  public final int kind;
  public final String libraryName;
  public final Object source;

  public LibraryVersionFactory(Object source, int kind, String libraryName) {
    super();
    this.kind = kind;
    this.libraryName = libraryName;
    this.source = source;
  }

  @Override // com.google.firebase.components.ComponentFactory
  public final Object create(ComponentContainer container) {
    switch(this.kind) {
      case 0:
        // Kind 0 requires source to be a VersionExtractor and the container to provide a Context,
        // otherwise the casts fail.
        return new LibraryVersion(this.libraryName, ((LibraryVersionComponent.VersionExtractor) this.source).extract(container.get(Context.class)));
      default:
        // Creates the wrapped component inside a named trace section
        Component component = (Component) this.source;
        try {
          FirebaseTrace.pushTrace(this.libraryName);
          return component.getFactory().create(container);
        }
        finally {
          FirebaseTrace.popTrace();
        }
    }
  }
}
