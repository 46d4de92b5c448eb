package app.support;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that inflates one data-binding layout per row and binds each item to the given
 * variable id. Callers change items directly and then notify the adapter.
 */
public class BindingListAdapter<T> extends RecyclerView.Adapter<BindingListAdapter.Holder> {

    /**
     * The list is public and mutable, and the adapter only sees a change once the caller notifies
     * it.
     */
    public final List<T> items = new ArrayList<>();
    private final int layoutId;
    private final int variableId;

    public BindingListAdapter(int layoutId, int variableId) {
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached here, because RecyclerView adds it; the parent still supplies
        // its layout params.
        return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    /**
     * The item is set before the pending bindings run, so each row is filled at once.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // For a layout without this variable id, setVariable returns false and the row shows no
        // item data.
        holder.binding.setVariable(variableId, items.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
