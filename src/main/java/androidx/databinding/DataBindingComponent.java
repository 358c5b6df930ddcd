package androidx.databinding;

/**
 * The app's binding component, which data binding generates by this name. The app's layouts use no
 * binding adapters that need an instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
