/*
 * Keeps a multi-selection over a draggable list adapter and reports each change to one listener.
 * Every bound row gets a click handler that toggles its item in the shared `selected` list,
 * refreshes that row and then tells the listener the new count and whether every item is chosen.
 * Bulk calls (`selectAll`, `clearSelection`, `removeItems`, `setNewData`) edit the same list and
 * report through the same path.
 */
package com.nordelor.volume.sound.booster.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseMultiSelectedAdapter<T> extends BaseItemDraggableAdapter<T, BaseViewHolder> {

    /**
     * Membership uses `equals`, so two equal items count as one selection.
     */
    public List<T> selected = new ArrayList<>();

    private SelectChangeListener listener;

    public BaseMultiSelectedAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * The toggle works on the first row equal to the item, because `indexOf` picks the position to
     * refresh.
     */
    private void onItemClick(T item, View view) {
        if (isSelected(item)) {
            unselect(item);
        } else {
            if (!isSelected(item)) {
                selected.add(item);
                refreshNotifyItemChanged(mData.indexOf(item));
                notifySelectChanged();
            }
        }
    }

    private void unselect(T item) {
        selected.remove(item);
        refreshNotifyItemChanged(mData.indexOf(item));
        notifySelectChanged();
    }

    private void notifySelectChanged() {
        if (listener != null) {
            // `all` is true only when something is selected and the count reaches the data size: 3
            // of 3 gives true, while 0 of 0 gives false.
            listener.onSelectChanged(selected.size(), !selected.isEmpty() && selected.size() >= mData.size());
        }
    }

    public final void selectAll() {
        selected.clear();
        selected.addAll(mData);
        notifyDataSetChanged();
        notifySelectChanged();
    }

    public final void setOnSelectChangedListener(SelectChangeListener listener) {
        this.listener = listener;
        // Reports the current state at once, so a new listener starts in sync.
        notifySelectChanged();
    }

    public final void removeItems(List<T> list) {
        for (T item : list) {
            // Runs even for unselected items, so the listener hears once per removed item.
            unselect(item);
            int index = mData.indexOf(item);
            if (index != -1) {
                remove(index);
            }
        }
    }

    public final boolean isSelected(T item) {
        return selected.contains(item);
    }

    public final void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
        notifySelectChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        helper.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);

        // Drops selections that no longer appear in the new data before reporting.
        Iterator<T> iterator = selected.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            if (!getData().contains(item)) {
                iterator.remove();
            }
        }
        notifySelectChanged();
    }

    public interface SelectChangeListener {
        void onSelectChanged(int count, boolean all);
    }
}
