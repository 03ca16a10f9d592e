// Stand-in for the data-binding runtime library (not served by Maven Central): the component type handed to bindings; this app's bindings need nothing from it.
package android.databinding;

public interface DataBindingComponent {
}
