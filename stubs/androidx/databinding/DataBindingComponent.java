// Stand-in for the data binding runtime library (androidx.databinding:databinding-runtime), which no
// registry here serves. Written from the app's callers: only the members they use.
package androidx.databinding;

/**
 * Supplies instance binding adapters to the bindings. The app's adapters are all static, so the
 * component has no members and the default component is null.
 */
public interface DataBindingComponent {
}
