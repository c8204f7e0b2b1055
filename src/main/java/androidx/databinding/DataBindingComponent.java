package androidx.databinding;

/**
 * The component that data binding hands to generated bindings. Apps generate it; this layout set
 * has no binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
