/*
 * Shows a dialog whose one button asks the rest of the game to restart by sending the broadcast
 * action com.dorrevik.ACTION_RESTART_GAME through the constructing context. A static field holds
 * the most recently constructed instance so other code can ask which dialog is showing. That field
 * is cleared when the dialog is dismissed or its button is clicked.
 */
package com.dorrevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorrevik.util.ResourceIds;

/**
 * 实现一个自定义的dialog，用来提示用户重新启动游戏
 * 
 * 
 */
public class RestartDialog extends Dialog implements View.OnClickListener {

	private LayoutInflater mInflater;

	private View mView;
	private Button mButton;
	private Context mContext;

	/**
	 * Each constructor call overwrites this, so building a second dialog replaces the first
	 * reference even if the first is still visible.
	 */
	private static Dialog sDialog = null;

	public RestartDialog(Context context, int theme) {
		super(context, theme);

		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mView = mInflater.inflate(ResourceIds.layout.restart_dialog, null);
		setContentView(mView);

		mButton = mView.findViewById(ResourceIds.id.restart_button);
		mButton.setOnClickListener(this);

		sDialog = this;
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				sDialog = null;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.id.restart_button) {
			Intent intent = new Intent();
			intent.setAction("com.dorrevik.ACTION_RESTART_GAME");
			mContext.sendBroadcast(intent);

			// Only the static reference is cleared here; the dialog itself is not dismissed by
			// this handler.
			sDialog = null;
		}
	}

	/**
	 * Returns null before any dialog is built, after a dismiss, or after the restart button was
	 * clicked.
	 */
	public static Dialog getShowingDialog() {
		return sDialog;
	}
}
