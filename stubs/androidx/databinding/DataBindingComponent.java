// Stand-in for the unserved androidx.databinding runtime (data-binding-runtime / baseAdapters).
package androidx.databinding;

public interface DataBindingComponent {
}
