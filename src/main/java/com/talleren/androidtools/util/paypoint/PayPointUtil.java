/*
 * Lazily loads pay points from a bundled JSON asset into a static list, looks them up by id and
 * reports the asset's version. Both public methods trigger the load while the list is empty, so
 * the first call with a Context fills the cache. If a load adds no points, every later call reads
 * the asset again. Errors are logged rather than thrown, so a failed load keeps whatever points
 * were added before the failure.
 */
package com.talleren.androidtools.util.paypoint;

import android.content.Context;

import com.talleren.androidtools.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPointUtil {
    private static final String PAY_POINT = "json/paypoint.json";

    private static List<PayPoint> points = new ArrayList<PayPoint>();

    /**
     * Stays 100 when the asset has no "pay_version" or cannot be loaded.
     */
    private static int payPointVersion = 100; //该版计费点的版本号

    /**
     * Returns the first point whose type equals payId, or logs and returns null when none matches.
     */
    public static PayPoint getPayPointById(Context context, int payId) {
        if (points.isEmpty()) {
            getPayPointByJson(context);
        }

        PayPoint payPoint = null;
        boolean found = false;
        for (PayPoint point : points) {
            // Type holds the JSON "id" field set in getPayPointByJson.
            if (point.getType() == payId) {
                payPoint = point;
                found = true;
                break;
            }
        }
        if (!found) {
            Debug.e("PayPointUtil ----> getPayPointById,can not find the payId id = " + payId);
        }
        return payPoint;
    }

    private static void getPayPointByJson(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(PAY_POINT);
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            String json = new String(data, "utf-8");

            //parse json
            try {
                JSONObject jobject = new JSONObject(json);
                // "pay_version" is optional, but "paypoint" is required; a missing "paypoint"
                // throws and loads no points.
                if (jobject.has("pay_version")) {
                    payPointVersion = jobject.getInt("pay_version");
                }
                JSONArray array = jobject.getJSONArray("paypoint");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject node = array.getJSONObject(i);
                    PayPoint point = new PayPoint();
                    // JSON "id" becomes the type and "price" the money.
                    point.setType(node.getInt("id"));
                    point.setDesc(node.getString("desc"));
                    point.setMoney(node.getInt("price"));
                    point.setName(node.getString("name"));
                    // "describe" is optional. Each entry maps propid to propnum, and a repeated
                    // propid keeps its last value: [{propid:1,propnum:5},{propid:1,propnum:3}]
                    // gives {1=3}.
                    if (node.has("describe")) {
                        JSONArray darray = node.getJSONArray("describe");
                        Map<Integer,Integer> reward = new HashMap<Integer, Integer>();
                        for (int j = 0; j < darray.length(); j++) {
                            reward.put(darray.getJSONObject(j).getInt("propid"), darray.getJSONObject(j).getInt("propnum"));
                        }
                        point.setReward(reward);
                    }
                    // Added as soon as parsed, so an exception on a later entry leaves the earlier
                    // points in the list.
                    points.add(point);
                }
            } catch (JSONException e) {
                Debug.e("PayPointUtil-->getPayPointByJson, JSONException :" + e.toString());
            }
        } catch (Exception e) {
            Debug.e("PayPointUtil-->getPayPointByJson, can not load json from asset :" + e.toString());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Debug.e("PayPointUtil-->getPayPointByJson, IOException :" + e.toString());
            }
        }
    }

    /**
     * 获取计费点的版本号
     *
     * @return 计费点的版本号
     */
    public static int getPayPointVersion(Context context) {
        // Uses the same lazy load, so asking for the version alone also fills the point list.
        if (points.isEmpty()) {
            getPayPointByJson(context);
        }
        return payPointVersion;
    }
}
