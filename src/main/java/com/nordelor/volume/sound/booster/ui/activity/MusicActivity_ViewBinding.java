/*
 * Wires MusicActivity's views by id: it fills the tab strip and pager fields and attaches click
 * handlers that call openLocalFile, openSearch and onBackPressed. The parent binding is
 * constructed first for the inherited views. unbind clears this class's references before
 * delegating to the parent, so afterwards the activity holds neither these views nor their
 * listeners.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.tablayout.TabSegment;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseMiniPlayerActivity_ViewBinding;

public class MusicActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
    private MusicActivity target;

    private View fileButton;

    private View searchButton;

    private View backButton;

    public MusicActivity_ViewBinding(final MusicActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws an exception naming the field or method when the layout lacks the id
        // or the view has another type, so layout changes fail at bind time.
        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab_segment, "field 'mTabSegment'", TabSegment.class);
        target.mVpMusic = Utils.findRequiredViewAsType(source, R.id.vp_music, "field 'mVpMusic'", ViewPager.class);
        fileButton = Utils.findRequiredView(source, R.id.iv_file, "method 'openLocalFile'");
        // Every click goes through DebouncingOnClickListener before reaching the activity method.
        fileButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openLocalFile();
            }
        });
        searchButton = Utils.findRequiredView(source, R.id.iv_search, "method 'openSearch'");
        searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openSearch();
            }
        });
        // The back button calls the activity's onBackPressed override, so a click logs the same
        // back event as the hardware key.
        backButton = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        MusicActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabSegment = null;
        target.mVpMusic = null;

        // Detaching each listener drops the anonymous handlers that capture target.
        fileButton.setOnClickListener(null);
        fileButton = null;
        searchButton.setOnClickListener(null);
        searchButton = null;
        backButton.setOnClickListener(null);
        backButton = null;

        super.unbind();
    }
}
