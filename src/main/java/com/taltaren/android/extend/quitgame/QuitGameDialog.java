package com.taltaren.android.extend.quitgame;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltaren.android.AppApplication;
import com.taltaren.android.extend.ExtendGameRes;

/**
 * Asks whether to quit: quit tells the game and then exits the app fully; continue and cancel tell
 * the game and close the dialog.
 */
public class QuitGameDialog extends Dialog implements View.OnClickListener {
	private final ExitGameInterface exitGameInterface;

	public QuitGameDialog(Activity activity, ExitGameInterface exitGameInterface) {
		super(activity, ExtendGameRes.style_dialog);
		this.exitGameInterface = exitGameInterface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ExtendGameRes.layout_quit_game);
		((TextView) findViewById(ExtendGameRes.id_quit_text)).setText(ExtendGameRes.string_quit_text);
		findViewById(ExtendGameRes.id_quit).setOnClickListener(this);
		findViewById(ExtendGameRes.id_continue).setOnClickListener(this);
		findViewById(ExtendGameRes.id_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so the dialog is gone before the game's handler or the exit runs.
		dismiss();
		// Compares against ExtendGameRes ids, so initResources must have run. Any view other than
		// quit or continue counts as cancel.
		if (v.getId() == ExtendGameRes.id_quit) {
			exitGameInterface.quitGame();
			// The exit comes after quitGame, so the game gets its turn first.
			AppApplication.getInstance().fullExitApplication();
		} else if (v.getId() == ExtendGameRes.id_continue) {
			exitGameInterface.continueGame();
		} else {
			exitGameInterface.cancelQuit();
		}
	}
}
