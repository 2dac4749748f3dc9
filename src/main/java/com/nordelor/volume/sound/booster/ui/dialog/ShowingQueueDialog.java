/*
 * Bottom sheet that shows the play queue in two panels that toggleLayout swaps: a list where
 * tapping a song restarts playback from it and a row icon removes one song, and a manage list with
 * multi-select removal and drag reordering. Both lists are filled from QueueRepository. A removal
 * updates QueueRepository and PlayQueue, reloads the list from the repository, sends
 * MusicService.ACTION_REPREPARE_MEDIA and refreshes the mode label, while a finished drag only
 * saves the new order. A PlaybackController registered in onCreateView connects in onStart and
 * disconnects in onStop, and its callbacks reload the list and toggle the playing-row animation.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.DisplayUtils;
import com.PlayQueue;
import com.PlaybackController;
import com.QueueRepository;
import com.Song;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.adapter.RecyclerManageShowingQueueAdapter;
import com.nordelor.volume.sound.booster.adapter.RecyclerShowingQueueAdapter;
import com.nordelor.volume.sound.booster.service.MusicService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ShowingQueueDialog extends BottomSheetDialogFragment implements PlaybackController.Callback {
	
	/**
	 * Package-private and unannotated so ShowingQueueDialog_ViewBinding assigns them during
	 * ButterKnife.bind; they are null again after unbinder.unbind() in onDestroyView.
	 */
	LinearLayout     mLayoutQueue;
	ImageView        mIvMode;
	TextView         mTvMode;
	RecyclerView     mRvQueue;
	LinearLayout     mLayoutManage;
	ToggleButton     mBtnSelectAll;
	RecyclerView     mRvManageSong;
	TextView         mTvRemove;
	private Unbinder                         unbinder;
	private LinearLayoutManager              queueLayoutManager;
	private RecyclerShowingQueueAdapter      queueAdapter;
	private LinearLayoutManager              manageLayoutManager;
	/**
	 * Package-private like the view fields; removeSongsFromQueue reads its selected collection
	 * directly.
	 */
	RecyclerManageShowingQueueAdapter manageAdapter;
	private PlaybackController playbackController;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_showing_queue, container, false);
		// Binding must come first: every m* view field used below is null until this call assigns
		// it.
		this.unbinder = ButterKnife.bind(this, view);
		
		queueLayoutManager = new LinearLayoutManager(getContext());
		mRvQueue.setLayoutManager(queueLayoutManager);
		queueAdapter = new RecyclerShowingQueueAdapter(QueueRepository.getQueue());
		queueAdapter.bindToRecyclerView(mRvQueue);
		queueAdapter.setOnItemClickListener(this::onQueueItemClick);
		queueAdapter.setOnItemChildClickListener(this::onQueueChildClick);
		// The data-size listener keeps the manage list in step with this list and closes the sheet
		// once the queue is empty; see onManageStateChanged.
		queueAdapter.setDataSizeListener(this::onManageStateChanged);
		Song nowPlaying = PlayQueue.getCurrentSong();
		if (nowPlaying != null) {
			// Scrolls so the current song has up to three rows above it: index 10 scrolls to 7,
			// index 1 gives max(-2, 0) = 0, and a song not in the list (indexOf -1) gives 0.
			int index = Math.max(queueAdapter.getData().indexOf(nowPlaying) - 3, 0);
			queueLayoutManager.scrollToPositionWithOffset(index, 0);
		}
		
		// adjust queue height
		mRvQueue.getLayoutParams().height = (int) (0.8f * DisplayUtils.getScreenHeight(getContext()));
		
		manageLayoutManager = new LinearLayoutManager(getContext());
		mRvManageSong.setLayoutManager(manageLayoutManager);
		// The manage list starts from the queue adapter's current data; onManageStateChanged
		// resyncs it after later reloads.
		manageAdapter = new RecyclerManageShowingQueueAdapter(queueAdapter.getData());
		manageAdapter.bindToRecyclerView(mRvManageSong);
		manageAdapter.setOnSelectChangedListener(this::updateRemoveLabel);
		ItemDragAndSwipeCallback dragAndSwipeCallback = new ItemDragAndSwipeCallback(manageAdapter);
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragAndSwipeCallback);
		itemTouchHelper.attachToRecyclerView(mRvManageSong);
		// Dragging starts from the iv_sort_order handle inside each row.
		manageAdapter.enableDragItem(itemTouchHelper, R.id.iv_sort_order, false);
		manageAdapter.setOnItemDragListener(new OnItemDragListener() {
			@Override
			public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
			}
			
			@Override
			public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
				// Haptic tick on each step a dragged row passes; FLAG_IGNORE_GLOBAL_SETTING makes
				// it fire even when the system haptic setting is off.
				source.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			}
			
			@Override
			public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
				// Only the drop persists the order: the reordered manage data becomes the queue,
				// keeping the current song as current. The list panel is not reloaded here.
				QueueRepository.setQueue(manageAdapter.getData(), PlayQueue.getCurrentSong());
			}
		});
		// Needs queueAdapter, since the label ends with the queue size.
		updatePlayModeUi();
		playbackController = new PlaybackController(getActivity());
		// The callback is registered now, but the controller only connects in onStart.
		playbackController.addCallback(this);
		
		// Observing with the fragment as lifecycle owner ties the subscription to its lifecycle;
		// the event carries no payload, so the handler just redraws the label.
		LiveEventBus.get("CHANGE_PLAY_MODE", Void.class).observe(this, this::onPlayModeChanged);
		return view;
	}
	
	/**
	 * Sets the icon and label for the three play modes, then appends the queue size. Call it
	 * after the queue data changes so the count is current.
	 */
	private void updatePlayModeUi() {
		switch (PlayQueue.getPlayMode()) {
		case PlayQueue.MODE_LOOP_ALL:
			mIvMode.setImageResource(R.drawable.ic_queue_play_mode_loop_all);
			mTvMode.setText(R.string.play_mode_loop_all);
			break;
		case PlayQueue.MODE_SHUFFLE:
			mIvMode.setImageResource(R.drawable.ic_queue_play_mode_shulffe);
			mTvMode.setText(R.string.play_mode_shuffle);
			break;
		case PlayQueue.MODE_LOOP_SINGLE:
			mIvMode.setImageResource(R.drawable.ic_queue_play_mode_loop_single);
			mTvMode.setText(R.string.play_mode_loop_single);
			break;
		}
		// Appends two spaces and the queue size, so a 12-song queue shows the mode label followed
		// by "  (12)". Each handled mode first resets the text from its resource, so repeated
		// calls replace the count rather than stack it.
		mTvMode.setText(String.format(Locale.US, "%s  (%d)", mTvMode.getText(), queueAdapter.getData().size()));
	}
	
	/**
	 * Remove is enabled only when at least one song is selected, and then shows the count. The
	 * select-all toggle mirrors all, which is true when every song is selected.
	 */
	private void updateRemoveLabel(int count, boolean all) {
		boolean enable = false;
		if (count > 0) {
			// Appends one space and the count, e.g. "(3)" for three selected songs; requireContext
			// throws IllegalStateException if the fragment is no longer attached.
			mTvRemove.setText(String.format(Locale.US, "%s (%d)", requireContext().getResources().getString(R.string.remove), count));
			enable = true;
		} else {
			mTvRemove.setText(R.string.remove);
		}
		mTvRemove.setEnabled(enable);
		mBtnSelectAll.setChecked(all);
	}
	
	private void onQueueItemClick(BaseQuickAdapter adapter, View view, int position) {
		Song song = queueAdapter.getItem(position);
		// Restarts the queue from the same list with the tapped song as current, then plays it
		// through the session's transport controls.
		QueueRepository.setQueue(queueAdapter.getData(), song);
		playbackController.getTransportControls().play();
	}
	
	private void onQueueChildClick(BaseQuickAdapter adapter, View view, int position) {
		int id = view.getId();
		if (id == R.id.iv_remove) {
			Song song = queueAdapter.getItem(position);
			// Single-row removal runs the same sequence as removeSongsFromQueue: repository,
			// PlayQueue, list reload from the repository, reprepare action, then the label refresh
			// with the new count.
			List<Song> remove = Collections.singletonList(song);
			QueueRepository.removeSongs(remove);
			PlayQueue.removeSongs(remove);
			queueAdapter.setNewData(QueueRepository.getQueue());
			playbackController.getTransportControls().sendCustomAction(MusicService.ACTION_REPREPARE_MEDIA, null);
			updatePlayModeUi();
		}
	}
	
	private void onPlayModeChanged(Void aVoid) {
		updatePlayModeUi();
	}
	
	private void onManageStateChanged(int dataSize, boolean isEmpty) {
		if (isEmpty) {
			// An empty queue closes the sheet; the manage data is still reset below.
			dismiss();
		}
		// manageAdapter is assigned later in onCreateView than this listener, so calls before then
		// skip the resync.
		if (manageAdapter != null) {
			manageAdapter.setNewData(queueAdapter.getData());
		}
	}
	
	@OnClick
	void changePlayMode() {
		// Nothing here redraws the label; updatePlayModeUi runs from the CHANGE_PLAY_MODE
		// observer.
		PlayQueue.togglePlayMode();
	}
	
	@OnClick
	void toggleLayout() {
		// Swaps VISIBLE (0) and INVISIBLE (4) by computing 0 + 4 - current: a visible panel gets
		// 4, a hidden one gets 0. Applied to both panels, exactly one stays shown when they start
		// opposite.
		mLayoutQueue.setVisibility(LinearLayout.VISIBLE + LinearLayout.INVISIBLE - mLayoutQueue.getVisibility());
		mLayoutManage.setVisibility(LinearLayout.VISIBLE + LinearLayout.INVISIBLE - mLayoutManage.getVisibility());
		// Each switch starts the manage panel with no selection.
		manageAdapter.clearSelection();
		// Aligns the manage list with the first queue row in view so both panels show the same
		// stretch of songs.
		manageLayoutManager.scrollToPositionWithOffset(queueLayoutManager.findFirstVisibleItemPosition(), 0);
	}
	
	@OnClick
	void toggleSelectAllManageSongList() {
		// ToggleButton flips its checked state before the click handler runs, so isChecked is
		// already the new state.
		if (mBtnSelectAll.isChecked()) {
			manageAdapter.selectAll();
		} else {
			manageAdapter.clearSelection();
		}
	}
	
	@OnClick
	void removeSongsFromQueue() {
		// A copy, so removal works on a snapshot independent of the adapter's selection; an empty
		// selection does nothing.
		List<Song> remove = new ArrayList<>(manageAdapter.selected);
		if (!remove.isEmpty()) {
			QueueRepository.removeSongs(remove);
			PlayQueue.removeSongs(remove);
			queueAdapter.setNewData(QueueRepository.getQueue());
			playbackController.getTransportControls().sendCustomAction(MusicService.ACTION_REPREPARE_MEDIA, null);
			updatePlayModeUi();
		}
	}
	
	@Override
	@OnClick
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		// getDialog, the design_bottom_sheet view and the window can each be null, so each is
		// checked before styling.
		if (dialog != null) {
			View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
			if (bottomSheet != null) {
				bottomSheet.setBackgroundResource(android.R.color.transparent);
			}
			Window window = dialog.getWindow();
			if (window != null) {
				// The window takes 90% of screen height, e.g. 1920 px gives 1728; the same value
				// as peek height shows the whole sheet on open.
				int height = (int) (0.9f * DisplayUtils.getScreenHeight(getContext()));
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
				window.setGravity(Gravity.BOTTOM);
				View bs = window.findViewById(R.id.design_bottom_sheet);
				if (bs != null) {
					BottomSheetBehavior.from(bs).setPeekHeight(height);
				}
			}
		}
		if (playbackController != null) {
			// Paired with disconnect in onStop; the controller exists once onCreateView has run.
			playbackController.connect();
		}
	}
	
	@Override
	public final void onStop() {
		super.onStop();
		if (playbackController != null) {
			playbackController.disconnect();
		}
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// removeCallback below undoes the addCallback from onCreateView.
		unbinder.unbind();
		if (playbackController != null) {
			playbackController.removeCallback(this);
		}
	}
	
	@Override
	public final void onMetadataChanged(MediaMetadataCompat metadata) {
		// Any non-null metadata change reloads the full queue from QueueRepository; the adapter
		// null check covers callbacks before onCreateView builds it.
		if (metadata != null && queueAdapter != null) {
			queueAdapter.setNewData(QueueRepository.getQueue());
		}
	}
	
	@Override
	public final void onPlaybackStateChanged(PlaybackStateCompat state) {
		if (state != null && queueAdapter != null) {
			// The playing-row flag is true only in STATE_PLAYING, so paused, buffering and other
			// states turn it off; notifyDataSetChanged rebinds every row to apply it.
			queueAdapter.animatePlayingTag = state.getState() == PlaybackStateCompat.STATE_PLAYING;
			queueAdapter.notifyDataSetChanged();
		}
	}
}
