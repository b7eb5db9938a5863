// Stand-in for the androidx data-binding runtime's DataBindingComponent (androidx.databinding): the
// component handed to bindings; this app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
