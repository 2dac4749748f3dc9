/*
 * ButterKnife view binding for UpdatePlaylistDialog. The constructor finds et_name, tv_done and
 * tv_cancel by id, fills the dialog's fields, forwards each text change to onInputPlaylistName and
 * wires done and dismiss to the two buttons with debounced click listeners. unbind reverses this:
 * it clears the fields, removes the watcher and listeners, and throws if called twice.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.view.VerticalGradientTextView;

public class UpdatePlaylistDialog_ViewBinding implements Unbinder {
	
	private UpdatePlaylistDialog target;
	
	private View etNameView;
	
	/**
	 * Kept so unbind can remove this exact watcher instance.
	 */
	private TextWatcher nameWatcher;
	
	private View doneView;
	
	private View cancelView;
	
	public UpdatePlaylistDialog_ViewBinding(UpdatePlaylistDialog target, View source) {
		this.target = target;
		
		View view;
		view = Utils.findRequiredView(source, R.id.et_name, "field 'mEtName' and method 'onInputPlaylistName'");
		target.mEtName = Utils.castView(view, R.id.et_name, "field 'mEtName'", EditText.class);
		etNameView = view;
		nameWatcher = new TextWatcher() {
			
			@Override
			public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public final void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
				// Only onTextChanged is forwarded; it receives the full new text, so the done
				// button tracks every edit, including a setText from code.
				target.onInputPlaylistName(p0);
			}
			
			@Override
			public final void afterTextChanged(Editable s) {
			}
		};
		((TextView) view).addTextChangedListener(nameWatcher);
		view = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'done'");
		target.mTvDone = Utils.castView(view, R.id.tv_done, "field 'mTvDone'",
				VerticalGradientTextView.class);
		doneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public final void doClick(View p0) {
				target.done();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'dismiss'");
		cancelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public final void doClick(View p0) {
				target.dismiss();
			}
		});
	}
	
	@Override
	public void unbind() {
		UpdatePlaylistDialog target = this.target;
		// The null target marks a cleared binding, so a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mEtName = null;
		target.mTvDone = null;
		
		((TextView) etNameView).removeTextChangedListener(nameWatcher);
		nameWatcher = null;
		etNameView = null;
		doneView.setOnClickListener(null);
		doneView = null;
		cancelView.setOnClickListener(null);
		cancelView = null;
	}
}
