package androidx.databinding;

/**
 * The component the data binding compiler generates for the app: it hands instance binding
 * adapters to the bindings. The app's binding adapters are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
