/*
 * A horizontal LinearLayout that builds one equal-width TabView per page of a ViewPager and keeps
 * itself in step with that pager. Page selection drives selectTab, which restyles every tab
 * through updateTabs; scroll events only store a position and offset and invalidate, and
 * dispatchDraw reads them to slide the indicator drawable between tab centres. Clicks are reported
 * by index to the OnTabClickListener and do not change the selection themselves.
 * setupWithViewPager must run after the pager has its adapter, since the tabs come from the
 * adapter's count and titles at that moment.
 */
package com.nordelor.volume.sound.booster.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar over a ViewPager: one tab per page title, the selected tab highlighted and underlined by
 * the indicator drawable, which follows the pager while it scrolls.
 */
public class TabSegment extends LinearLayout {
    /**
     * ARGB: an opaque grey for unselected tab text; the white below is for the selected tab.
     */
    private static final int NORMAL_COLOR = 0xFF9E9E9F;
    private static final int SELECTED_COLOR = 0xFFFFFFFF;

    private final TabAdapter adapter = new TabAdapter();
    private Drawable indicatorDrawable;
    private TypefaceProvider typefaceProvider;
    private OnTabClickListener onTabClickListener;
    private int selectedIndex;
    /**
     * The leftmost page shown and the fraction 0..1 scrolled towards the next, as the pager last
     * reported them.
     */
    private int scrollPosition;
    private float scrollOffset;

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        this.indicatorDrawable = indicatorDrawable;
        invalidate();
    }

    public void setTypefaceProvider(TypefaceProvider typefaceProvider) {
        this.typefaceProvider = typefaceProvider;
        // Restyles the tabs already made; before setup there are none.
        updateTabs();
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public TabAdapter getAdapter() {
        return adapter;
    }

    public int getTabCount() {
        return adapter.tabViews.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Makes one tab per page of the pager's adapter and keeps the selection in step with it. */
    public void setupWithViewPager(ViewPager viewPager) {
        // Old tabs go first, so calling this again replaces them instead of adding more.
        removeAllViews();
        adapter.tabViews.clear();
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            TabView tabView = new TabView(getContext(), pagerAdapter.getPageTitle(i));
            final int index = i;
            tabView.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    // The listener gets only the index; moving the pager is its job, and the
                    // highlight follows through onPageSelected.
                    onTabClickListener.onTabClick(index);
                }
            });
            adapter.tabViews.add(tabView);
            // Width 0 with weight 1 splits the bar evenly: three tabs on a 300 px bar get 100 px
            // each.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                // Each scroll frame redraws only the indicator; tab styles change when a page is
                // selected.
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Sets the starting state before the pager reports any scroll.
        scrollPosition = viewPager.getCurrentItem();
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int index) {
        selectedIndex = index;
        updateTabs();
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < adapter.tabViews.size(); i++) {
            TabView tabView = adapter.tabViews.get(i);
            // An index outside the tabs leaves every tab unselected.
            boolean selected = i == selectedIndex;
            tabView.setSelected(selected);
            tabView.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            if (typefaceProvider != null) {
                boolean bold = selected ? typefaceProvider.isSelectedTabBold() : typefaceProvider.isNormalTabBold();
                Typeface typeface = typefaceProvider.getTypeface();
                // A null typeface falls back to the default one, still with the chosen weight.
                tabView.setTypeface(typeface == null ? Typeface.DEFAULT : typeface, bold ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // No indicator, or a position past the last tab, draws nothing.
        if (indicatorDrawable == null || scrollPosition >= adapter.tabViews.size()) {
            return;
        }
        // The indicator sits under the tab's text, sliding towards the next tab while the pager scrolls.
        View tab = adapter.tabViews.get(scrollPosition);
        float center = tab.getLeft() + tab.getWidth() / 2f;
        if (scrollPosition + 1 < adapter.tabViews.size()) {
            View next = adapter.tabViews.get(scrollPosition + 1);
            // Moves the centre part way to the next tab: centres 50 and 150 with offset 0.4 give
            // 50 + 100 × 0.4 = 90.
            center += (next.getLeft() + next.getWidth() / 2f - center) * scrollOffset;
        }
        // A drawable without an intrinsic size is drawn a quarter of the tab wide and 3 dp tall.
        int width = indicatorDrawable.getIntrinsicWidth() > 0 ? indicatorDrawable.getIntrinsicWidth() : tab.getWidth() / 4;
        int height = indicatorDrawable.getIntrinsicHeight() > 0 ? indicatorDrawable.getIntrinsicHeight()
                : Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        int left = Math.round(center - width / 2f);
        // Anchored to the bar's bottom edge and centred on the computed point.
        indicatorDrawable.setBounds(left, getHeight() - height, left + width, getHeight());
        indicatorDrawable.draw(canvas);
    }

    public interface TypefaceProvider {
        boolean isNormalTabBold();

        boolean isSelectedTabBold();

        Typeface getTypeface();
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    /** The tab views, in page order. */
    public static class TabAdapter {
        public final List<TabView> tabViews = new ArrayList<>();
    }

    public static class TabView extends AppCompatTextView {
        public TabView(Context context, CharSequence title) {
            super(context);
            setText(title);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            setSingleLine();
        }
    }
}
