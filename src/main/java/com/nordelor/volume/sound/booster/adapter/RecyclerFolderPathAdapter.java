/*
 * Renders a breadcrumb of folders: the external storage root shows as "sdcard", the last entry is
 * white without an arrow, and earlier entries are grey with an arrow.
 */
package com.nordelor.volume.sound.booster.adapter;

import android.graphics.Color;
import android.os.Environment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;

import java.io.File;

public class RecyclerFolderPathAdapter extends BaseQuickAdapter {

    public RecyclerFolderPathAdapter() {
        super(R.layout.recycler_item_folder_path, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        File item = (File) o;
        // With the path [root, Music, Rock], only Rock matches size − 1 and counts as last.
        boolean last = mData.indexOf(item) == mData.size() - 1;
        holder.setText(R.id.tv_name, Environment.getExternalStorageDirectory().equals(item) ? "sdcard" : item.getName());
        holder.setTextColor(R.id.tv_name, last ? Color.WHITE : Color.parseColor("#9E9E9F"));
        holder.setVisible(R.id.iv_arrow, !last);
    }
}
