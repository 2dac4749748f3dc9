/*
 * Hosts the main music browser: four swipeable tabs for playlists, songs, artists and albums under
 * a custom tab strip, plus search, folder and back buttons. The tabs are built only once storage
 * permission is granted, either through PermissionHelper directly or after the user returns from
 * the settings screen; a denial closes the activity. Each page change logs an analytics event
 * naming the tab, and scrolling scales the tab labels so the current one is enlarged. Button
 * clicks reach openSearch, openLocalFile and onBackPressed through the generated view binding.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Analytics;
import com.PermissionHelper;
import com.PermissionUtils;
import com.Permissions;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ThemeHelper;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.tablayout.TabSegment;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseMiniPlayerActivity;
import com.nordelor.volume.sound.booster.ui.fragment.AlbumFragment;
import com.nordelor.volume.sound.booster.ui.fragment.ArtistFragment;
import com.nordelor.volume.sound.booster.ui.fragment.PlaylistFragment;
import com.nordelor.volume.sound.booster.ui.fragment.SongFragment;

import java.util.List;

public class MusicActivity extends BaseMiniPlayerActivity {
    @BindView(R.id.tab_segment)
    TabSegment mTabSegment;
    @BindView(R.id.vp_music)
    ViewPager mVpMusic;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyStatusBar(this);
        // Binding has to happen before the permission request, because setupTabs, which can run
        // from its callback, uses mTabSegment and mVpMusic.
        ButterKnife.bind(this);
        // Granting builds the tabs and denying finishes the activity, so the screen never stays
        // open without its content.
        PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                setupTabs();
            }

            @Override
            public void onPermissionDenied() {
                MusicActivity.this.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen gets the same outcome: tabs with storage permission,
        // otherwise finish.
        if (requestCode == PermissionHelper.REQUEST_CODE_SETTINGS) {
            if (PermissionUtils.hasPermission(this, Permissions.PermissionNames.STORAGE)) {
                setupTabs();
            } else {
                finish();
            }
        }
    }

    private void setupTabs() {
        // The order of pages here fixes the positions used below: 0 playlist, 1 songs, 2 artists,
        // 3 albums.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(R.string.playlist, PlaylistFragment.class)
                        .add(R.string.songs, SongFragment.class)
                        .add(R.string.artists, ArtistFragment.class)
                        .add(R.string.albums, AlbumFragment.class)
                        .create());
        mVpMusic.setAdapter(adapter);
        // An offscreen limit equal to the page count, which is 4, keeps every tab fragment alive,
        // so swiping back to a tab does not recreate it.
        mVpMusic.setOffscreenPageLimit(adapter.getCount());
        mVpMusic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                String tab = null;
                switch (position) {
                    case 0:
                        tab = "playlist_tab";
                        break;
                    case 1:
                        tab = "songs_tab";
                        break;
                    case 2:
                        tab = "artists_tab";
                        break;
                    case 3:
                        tab = "albums_tab";
                        break;
                }
                // A position outside 0 to 3 leaves tab null, and no event is logged.
                if (!TextUtils.isEmpty(tab)) {
                    Analytics.logEvent(MusicActivity.this, "mp_main_page",
                            tab);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                List<TabSegment.TabView> tabItems = mTabSegment.getAdapter().tabViews;
                // Scaling is skipped until the strip has a view for every tab, so the loop below
                // never indexes past the list.
                if (tabItems == null || tabItems.size() < mTabSegment.getTabCount()) {
                    return;
                }
                // Enlarge the selected tab and interpolate the scale while swiping
                for (int i = 0; i < mTabSegment.getTabCount(); i++) {
                    TabSegment.TabView tabItem = tabItems.get(i);
                    float scale;
                    if (i == position) {
                        // For position 0 and offset 0.4, tab 0 shrinks to 1.5 - 0.2 = 1.3 and tab
                        // 1 grows to 1.0 + 0.2 = 1.2. At offset 0 the current tab sits at 1.5, and
                        // at offset 1 the next tab reaches 1.5.
                        scale = 1.5F - 0.5F * positionOffset;
                    } else if (i == position + 1) {
                        scale = 1F + 0.5F * positionOffset;
                    } else {
                        // Every other tab is reset to 1, which undoes any enlargement left from an
                        // earlier page.
                        scale = 1F;
                    }
                    tabItem.setScaleX(scale);
                    tabItem.setScaleY(scale);
                }
            }
        });
        mTabSegment.setIndicatorDrawable(ResourcesCompat.getDrawable(getResources(),
                R.drawable.tab_indicator, null));
        // Only the selected tab label is drawn bold.
        mTabSegment.setTypefaceProvider(new TabSegment.TypefaceProvider() {
            @Override
            public boolean isNormalTabBold() {
                return false;
            }

            @Override
            public boolean isSelectedTabBold() {
                return true;
            }

            @Override
            public Typeface getTypeface() {
                return null;
            }
        });
        // Tapping a tab moves the pager through selectTab.
        mTabSegment.setOnTabClickListener(this::selectTab);
        mTabSegment.setupWithViewPager(mVpMusic);
    }

    @OnClick
    void openSearch() {
        startActivity(new Intent(this, SearchActivity.class));
        Analytics.logEvent(this, "mp_main_page", "search");
    }

    @OnClick
    void openLocalFile() {
        startActivity(new Intent(this, LocalFolderActivity.class));
        Analytics.logEvent(this, "mp_main_page", "folder");
    }

    @OnClick
    @Override
    public void onBackPressed() {
        // Logging comes after super and lives in the override, so it runs for the hardware back
        // key as well as the bound back button.
        super.onBackPressed();
        Analytics.logEvent(this, "mp_main_page", "back");
    }

    private void selectTab(int position) {
        mVpMusic.setCurrentItem(position);
    }
}
