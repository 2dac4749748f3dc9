/*
 * Binds queue songs in a manage screen with multi-selection: the selected state plus one styled
 * line holding the title and an artist suffix.
 */
package com.nordelor.volume.sound.booster.adapter;


import com.Song;
import com.TextSpanBuilder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordelor.volume.sound.booster.R;

import java.util.List;

public class RecyclerManageShowingQueueAdapter extends BaseMultiSelectedAdapter {

    public RecyclerManageShowingQueueAdapter(List data) {
        super(R.layout.recycler_item_showing_queue_manage, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        Song item = (Song) o;
        // Installs the base selection toggle on the row.
        super.convert(holder, item);

        holder.getView(R.id.iv_select).setSelected(isSelected(item));

        String name = item.title;
        // The suffix string is passed again as the highlight target, so it must match the text
        // exactly.
        String artistSuffix = "   - " + item.artist;

        holder.setText(R.id.tv_content, TextSpanBuilder.of(name + artistSuffix)
                .highlight(artistSuffix)
                .size(11)
                .color(R.color.artist_color));
    }
}
