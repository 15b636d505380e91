/*
 * Lazily loads a mapping from pay point ids and plugin type names to SP point strings from a JSON
 * asset and answers lookups against it. getSpPointById fills the static list while it is empty and
 * then scans every entry. Load errors are only logged, so a failed load leaves the list partly
 * filled or empty and is retried on the next call.
 */
package com.talleren.androidtools.util.spcode;

import android.content.Context;

import com.talleren.androidtools.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayToSpUtil {

	private final static String PAY_POINT_TO_SP = "json/paytosp.json";
	
	private static List<PayToSpMap> spoints = new ArrayList<PayToSpMap>();
	
	/**
	 * Does not stop at a match, so the last matching entry in file order wins. With a null or
	 * empty typeName only payId must match; otherwise the type is also compared ignoring case. For
	 * example, with (5,"A","x") and (5,"B","y"), typeName "b" gives "y", and "" also gives "y".
	 */
	public static String getSpPointById(Context context, String typeName, int payPointId) {
		if (spoints.isEmpty()) {
			getSpPointFromJson(context);
		}
		
		String spPoint = null;
		
		for (PayToSpMap point : spoints) {
			if(typeName != null && !typeName.equals("")){
				if (point.getPayId() == payPointId && typeName.equalsIgnoreCase(point.getType())) {
					spPoint = point.getSpPoint();
				}
			} else{
				if (point.getPayId() == payPointId) {
					spPoint = point.getSpPoint();
				}
			}
		}
		
		// No match is logged and returned as null.
		if (spPoint == null) {
			Debug.e("PayToSpUtil-->getSpPointById,can not find SpPoint by payId = "+payPointId+" pluginName="+typeName);
		}
		return spPoint;
	}
	
	private static void getSpPointFromJson(Context context) {
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(PAY_POINT_TO_SP);
			byte[] data = new byte[inputStream.available()];
			inputStream.read(data);
			String json = new String(data, "utf-8");
			
			try {
				JSONObject root = new JSONObject(json);
				JSONArray array = root.getJSONArray("paytosp");
				for (int i = 0; i < array.length(); i++) {
					JSONObject node = array.getJSONObject(i);
					PayToSpMap spPayPoint = new PayToSpMap();
					// "payid", "type" and "spoint" are all required; a missing one throws and
					// stops the load, keeping only the earlier entries.
					spPayPoint.setPayId(node.getInt("payid"));
					spPayPoint.setType(node.getString("type"));
					spPayPoint.setSpPoint(node.getString("spoint"));
					spoints.add(spPayPoint);
				}
			} catch (JSONException e) {
				Debug.e("PayToSpUtil--> getSpPointFromJson,JSONException:" + e.toString());
			}
			
		} catch (Exception e) {
			Debug.e("PayToSpUtil-->getSpPointFromJson,can not load json from asset :" + e.toString());
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				Debug.e("PayToSpUtil-->getSpPointFromJson, IOException:" + e.toString());
			}
		}
		
	}
}
