package com.taltaren.android.extend.moreapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltaren.android.extend.ExtendGameRes;
import com.talleren.androidtools.Debug;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the maker's other games from the asset json/moregame.json, or shows the no-other-game tip
 * when it names none; cancel closes the dialog.
 */
public class MoreGameDialog extends Dialog {
	private static final String MORE_GAME = "json/moregame.json";
	private final Activity activity;

	public MoreGameDialog(Context context, Activity activity) {
		// The dialog style comes from ExtendGameRes, so initResources must have run first.
		super(context, ExtendGameRes.style_dialog);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ExtendGameRes.layout_more_game);
		// Any failure to read or parse the asset leaves the list empty, which shows the tip
		// instead of the list.
		List<String> games = loadGames();
		ListView list = (ListView) findViewById(ExtendGameRes.id_more_game_view);
		if (games.isEmpty()) {
			list.setVisibility(View.GONE);
			findViewById(ExtendGameRes.id_no_other_game_tip).setVisibility(View.VISIBLE);
		} else {
			// Each row inflates layout_more_game_item and puts the game's name into its
			// id_game_name text view.
			list.setAdapter(new ArrayAdapter<String>(activity, ExtendGameRes.layout_more_game_item,
					ExtendGameRes.id_game_name, games));
		}
		findViewById(ExtendGameRes.id_more_game_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private List<String> loadGames() {
		List<String> games = new ArrayList<String>();
		try {
			InputStream in = activity.getAssets().open(MORE_GAME);
			byte[] data = new byte[in.available()];
			in.read(data);
			in.close();
			// Expects an object with a "games" array whose entries each carry "name". An entry
			// without it ends the loop, keeping the names read so far.
			JSONArray array = new JSONObject(new String(data, "utf-8")).getJSONArray("games");
			for (int i = 0; i < array.length(); i++) {
				games.add(array.getJSONObject(i).getString("name"));
			}
		} catch (Exception e) {
			Debug.e("MoreGameDialog->loadGames, " + e.toString());
		}
		return games;
	}
}
