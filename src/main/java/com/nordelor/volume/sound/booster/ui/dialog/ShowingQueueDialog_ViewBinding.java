/*
 * ButterKnife view binding for ShowingQueueDialog, created by ButterKnife.bind in its
 * onCreateView. The constructor looks up each required view by id, assigns the dialog's
 * package-private view fields, and attaches click listeners that call the dialog's handlers:
 * iv_mode and tv_mode both call changePlayMode, btn_done and iv_multi_pick both call toggleLayout,
 * and iv_close calls dismiss. Clickable views are kept in fields so unbind can detach their
 * listeners, clear the dialog's fields and mark the binding as cleared.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;

public class ShowingQueueDialog_ViewBinding implements Unbinder {
	
	/**
	 * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
	 */
	private ShowingQueueDialog target;
	
	/**
	 * These view fields are held only so unbind can remove the listeners set on them.
	 */
	private View ivModeView;
	
	private View tvModeView;
	
	private View selectAllView;
	
	private View removeView;
	
	private View doneView;
	
	private View multiPickView;
	
	private View closeView;
	
	/**
	 * findRequiredView throws IllegalStateException, with the quoted description in the message,
	 * when the id is absent from source, so the layout must contain every id below.
	 */
	public ShowingQueueDialog_ViewBinding(ShowingQueueDialog target, View source) {
		this.target = target;
		
		View view;
		target.mLayoutQueue = Utils.findRequiredViewAsType(source, R.id.layout_queue, "field 'mLayoutQueue'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'changePlayMode'");
		target.mIvMode = Utils.castView(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
		ivModeView = view;
		// DebouncingOnClickListener drops extra clicks that arrive before the main thread's next
		// loop pass.
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public final void doClick(View p0) {
				target.changePlayMode();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_mode, "field 'mTvMode' and method 'changePlayMode'");
		target.mTvMode = Utils.castView(view, R.id.tv_mode, "field 'mTvMode'", TextView.class);
		tvModeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public final void doClick(View p0) {
				target.changePlayMode();
			}
		});
		target.mRvQueue = Utils.findRequiredViewAsType(source, R.id.rv_queue, "field 'mRvQueue'", RecyclerView.class);
		target.mLayoutManage = Utils.findRequiredViewAsType(source, R.id.layout_manage, "field 'mLayoutManage'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'toggleSelectAllManageSongList'");
		target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", ToggleButton.class);
		selectAllView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public final void doClick(View p0) {
				target.toggleSelectAllManageSongList();
			}
		});
		target.mRvManageSong = Utils.findRequiredViewAsType(source, R.id.rv_manage_song, "field 'mRvManageSong'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'removeSongsFromQueue'");
		target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
		removeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public final void doClick(View p0) {
				target.removeSongsFromQueue();
			}
		});
		// btn_done and iv_multi_pick both switch between the queue and manage panels.
		view = Utils.findRequiredView(source, R.id.btn_done, "method 'toggleLayout'");
		doneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public final void doClick(View p0) {
				target.toggleLayout();
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'toggleLayout'");
		multiPickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public final void doClick(View p0) {
				target.toggleLayout();
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismiss'");
		closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public final void doClick(View p0) {
				target.dismiss();
			}
		});
	}
	
	@Override
	public void unbind() {
		ShowingQueueDialog target = this.target;
		// A second unbind throws here instead of failing on the nulled fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mLayoutQueue = null;
		target.mIvMode = null;
		target.mTvMode = null;
		target.mRvQueue = null;
		target.mLayoutManage = null;
		target.mBtnSelectAll = null;
		target.mRvManageSong = null;
		target.mTvRemove = null;
		
		// Removing the listeners drops the anonymous classes' references to target.
		ivModeView.setOnClickListener(null);
		ivModeView = null;
		tvModeView.setOnClickListener(null);
		tvModeView = null;
		selectAllView.setOnClickListener(null);
		selectAllView = null;
		removeView.setOnClickListener(null);
		removeView = null;
		doneView.setOnClickListener(null);
		doneView = null;
		multiPickView.setOnClickListener(null);
		multiPickView = null;
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
