/*
 * Base for list items, holding one model that data binding can observe.
 */
package app.characters.items;

public abstract class ModelItem<M> extends androidx.databinding.BaseObservable {

    public M model;

    public ModelItem(M model) {
        this.model = model;
    }
}
