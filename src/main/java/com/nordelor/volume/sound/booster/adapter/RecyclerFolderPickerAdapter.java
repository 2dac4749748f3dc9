/*
 * Binds folder rows for a picker, with each folder's name, a counted song total and a select icon.
 * The icon is marked when the folder is in `selectedFolders`.
 */
package com.nordelor.volume.sound.booster.adapter;

import android.widget.ImageView;

import com.FolderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;

import java.io.File;
import java.util.List;

public class RecyclerFolderPickerAdapter extends BaseQuickAdapter {

    /**
     * Must be set before any row binds, because `convert` calls `contains` on it.
     */
    public List<File> selectedFolders;

    public RecyclerFolderPickerAdapter() {
        super(R.layout.recycler_item_folder_picker, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        File item = (File) o;
        holder.setText(R.id.tv_name, item.getName());
        // Counts the songs again on every bind, including scrolls and rebinds.
        int count = FolderUtils.countSongs(mContext, item);
        holder.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, count, count));
        ImageView ivSelect = holder.getView(R.id.iv_select);
        ivSelect.setSelected(selectedFolders.contains(item));
        // Routes taps on the select icon to the adapter's child-click listener, which must do the
        // toggling.
        holder.addOnClickListener(R.id.iv_select);
    }
}
