/*
 * Binds music folder rows with name and pluralised song count. The more icon opens an options
 * dialog for that folder and logs an analytics event.
 */
package com.nordelor.volume.sound.booster.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.Analytics;
import com.MusicFolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.dialog.OptionsFolderDialog;

import java.util.List;

public class RecyclerFolderAdapter extends BaseQuickAdapter {

    public RecyclerFolderAdapter(List data) {
        super(R.layout.recycler_item_folder, data);
    }

    /**
     * The folder is set on the dialog before it is shown.
     */
    private void onItemClick(MusicFolder folder, View view) {
        OptionsFolderDialog dialog = new OptionsFolderDialog();
        dialog.folder = folder;
        // The context must be a FragmentActivity, or this cast throws.
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), null);

        // Logs after showing the dialog; a failed cast above would stop the log too.
        Analytics.logEvent(mContext, "folder", "more");
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        MusicFolder item = (MusicFolder) o;
        holder.setText(R.id.tv_name, item.name);
        int count = item.songs.size();
        holder.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, count, count));
        // Only the more icon is clickable, not the whole row.
        holder.getView(R.id.iv_more).setOnClickListener(v -> onItemClick(item, v));
    }
}
