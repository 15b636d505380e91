package com.talleren.androidtools.util.event;

import android.content.Context;

import com.talleren.androidtools.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caches the events of the asset file on first use, as PayPointUtil does with pay points.
 */
public class EventToPayUtil {
	private static final String EVENT = "json/event.json";

	/**
	 * Filled once by getTbuEventByJson. If the asset cannot be read it stays empty, so every later
	 * lookup tries the load again.
	 */
	private static List<TbuEvent> events = new ArrayList<TbuEvent>();

	/**
	 * Returns the event with this id, or null when there is none.
	 */
	public static TbuEvent getTbuEventById(Context context, int eventId) {
		if (events.isEmpty()) {
			getTbuEventByJson(context);
		}
		// When ids repeat, the first matching entry in file order wins.
		for (TbuEvent event : events) {
			if (event.getId() == eventId) {
				return event;
			}
		}
		Debug.e("EventToPayUtil-->getTbuEventById, can not find the event id = " + eventId);
		return null;
	}

	private static void getTbuEventByJson(Context context) {
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(EVENT);
			byte[] data = new byte[inputStream.available()];
			inputStream.read(data);
			// Expects an object whose "event" array holds id, payid and state in each entry. A
			// missing key ends the loop, and the entries already added are kept.
			JSONArray array = new JSONObject(new String(data, "utf-8")).getJSONArray("event");
			for (int i = 0; i < array.length(); i++) {
				JSONObject node = array.getJSONObject(i);
				TbuEvent event = new TbuEvent();
				event.setId(node.getInt("id"));
				event.setPayId(node.getInt("payid"));
				event.setEventState(node.getBoolean("state"));
				events.add(event);
			}
		} catch (JSONException e) {
			Debug.e("EventToPayUtil-->getTbuEventByJson, JSONException :" + e.toString());
		} catch (IOException e) {
			Debug.e("EventToPayUtil-->getTbuEventByJson, can not load json from asset :" + e.toString());
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				Debug.e("EventToPayUtil-->getTbuEventByJson, IOException :" + e.toString());
			}
		}
	}
}
