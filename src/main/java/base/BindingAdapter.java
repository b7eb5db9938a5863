package base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.ListItem;

/**
 * RecyclerView adapter whose rows are one data-binding layout: each row's binding goes to a holder
 * from the item factory, which then binds the row's item.
 */
public class BindingAdapter extends RecyclerView.Adapter<BindingAdapter.BindingViewHolder> {
    private int layoutId;
    private ItemFactory itemFactory;
    private List<ListItem> items = new ArrayList<>();

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setItemFactory(ItemFactory itemFactory) {
        this.itemFactory = itemFactory;
    }

    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        ItemHolder holder = itemFactory.createHolder();
        holder.setBinding(binding);
        return new BindingViewHolder(binding, holder);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder viewHolder, int position) {
        viewHolder.holder.onBind(items, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemFactory {
        ItemHolder createHolder();
    }

    /**
     * Binds one row: setBinding gets the row's binding once, onBind each time the row shows an item.
     */
    public static class ItemHolder {
        public void setBinding(ViewDataBinding binding) {
        }

        public void onBind(List items, ListItem item, int position) {
        }
    }

    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        public final ItemHolder holder;

        public BindingViewHolder(ViewDataBinding binding, ItemHolder holder) {
            super(binding.getRoot());
            this.holder = holder;
        }
    }
}
