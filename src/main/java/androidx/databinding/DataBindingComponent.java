package androidx.databinding;

/**
 * The binding component type the data-binding runtime passes to every binding; the app defines no
 * binding adapters of its own, so it has no members.
 */
public interface DataBindingComponent {
}
