/*
 * Handles the IP lookup response started by HttpRequester.requestLocation. It cuts the JSON object
 * out of the response, saves province and city, sets update_new in the api_info preferences and
 * then signals the requester's listener. onEvent is reached on every path, whether the call
 * succeeds, gets empty input or throws.
 */
package com.galrovel.android.sdk.mutiapi.http;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import com.tools.common.CommonUtils;

final class IpLookupCallback implements ResultCallback {
  private HttpRequester mRequester;
  
    IpLookupCallback(HttpRequester requester) {
      this.mRequester = requester;
    }

    @Override
    public final void onResult(String result, String statusCode) {
        try {
            if(result != null && result.length() > 0){
                System.out.println(result);
               	// Keeps the text from the first '{' to the first '}', so "x={"city":"A"};" becomes
               	// {"city":"A"}; the object must not contain nested braces, and a missing brace
               	// throws into the catch.
               	result = result.substring(result.indexOf("{"), result.indexOf("}")+1);
                JSONObject resultObj  = new JSONObject(result);
                CommonUtils.saveString(this.mRequester.context, "province", CommonUtils.optString(resultObj, "province", ""));
                CommonUtils.saveString(this.mRequester.context, "city", CommonUtils.optString(resultObj, "city", ""));
                CommonUtils.trace("SharedpreferenceUtils", "save the "+"update_new"+" value is true");
                // update_new goes straight into the api_info preferences, and commit writes it
                // synchronously.
                SharedPreferences.Editor mEditor = this.mRequester.context.getSharedPreferences("api_info", Context.MODE_PRIVATE).edit();
                mEditor.putBoolean("update_new", true);
                mEditor.commit();
                this.mRequester.listener.onEvent();
            }else{
            	this.mRequester.listener.onEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.mRequester.listener.onEvent();
        }
    }
  }
