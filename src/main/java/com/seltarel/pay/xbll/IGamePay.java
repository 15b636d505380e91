package com.seltarel.pay.xbll;

import android.app.Activity;
import android.content.Context;

import com.taltaren.android.event.EventCallBack;

/**
 * The game's payment entry points, called by the Application and the game's activities.
 */
public abstract class IGamePay {
	public abstract void initOnApplication(Context context);

	/**
	 * MainActivity calls this in onCreate, before either ad SDK starts.
	 */
	public abstract void initOnFirstActivity(Activity activity);

	public abstract void quitOnApplication(Context context);

	public abstract Activity getActivity();

	public abstract boolean doPayEvent(Activity activity, String eventId, EventCallBack callback);
}
