package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler generates into the app. No layout
 * of the app uses instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
