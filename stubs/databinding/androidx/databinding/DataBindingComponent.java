// Stand-in for androidx.databinding:databinding-runtime: only the members this app calls.
package androidx.databinding;

public interface DataBindingComponent {
}
