// Stand-in for the data-binding runtime (androidx.databinding, not served here): the component that would hand
// out binding-adapter instances; this app's bindings use only static adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
