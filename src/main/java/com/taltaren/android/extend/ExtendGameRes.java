package com.taltaren.android.extend;

import com.seltarel.xbllpay.R;

/**
 * The app's resource ids that the more-games and quit dialogs use, taken from the app's R once at
 * start.
 */
public class ExtendGameRes {
	/**
	 * Every field stays 0, which names no resource, until initResources runs. Both dialogs read
	 * these fields.
	 */
	public static int style_dialog;
	public static int layout_more_game;
	public static int layout_more_game_item;
	public static int layout_quit_game;
	public static int id_more_game_view;
	public static int id_no_other_game_tip;
	public static int id_more_game_cancel;
	public static int id_game_name;
	public static int id_quit_text;
	public static int id_quit;
	public static int id_continue;
	public static int id_cancel;
	public static int string_quit_text;

	/**
	 * Must run before either dialog is built. The R names on the right must match the ids in the
	 * layout files exactly as spelled there.
	 */
	public static void initResources() {
		style_dialog = R.style.dialog_game_style;
		layout_more_game = R.layout.dialog_more_game;
		layout_more_game_item = R.layout.more_game_view_item;
		layout_quit_game = R.layout.dialog_quit_game;
		id_more_game_view = R.id.more_game_view;
		id_no_other_game_tip = R.id.no_other_game_tip;
		id_more_game_cancel = R.id.more_game_cancle;
		id_game_name = R.id.game_name;
		id_quit_text = R.id.quit_text;
		id_quit = R.id.qiut_game_quit;
		id_continue = R.id.quit_game_continue;
		id_cancel = R.id.qiut_game_cancel;
		string_quit_text = R.string.quit_text;
	}
}
