package com.taltaren.android.avos;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.taltaren.android.cloud.CloudPlayer;
import com.taltaren.android.cloud.CreatePlayerCallback;
import com.taltaren.android.cloud.TbuCallback;
import com.taltaren.android.cloud.TbuCloud;
import com.talleren.androidtools.Debug;
import com.talleren.androidtools.app.AppInfo;
import com.talleren.androidtools.device.DeviceInfo;

import java.util.Random;

/**
 * Registers with the cloud service and keeps a per-device player id in private shared preferences.
 */
public class TbuCloudUtil {
	private static String playerId;
	private static final String PLAYER = "PLAYER";
	private static final String PLAYER_KEY = "PLAYER_KEY";

	public static void initTbuCloud(final Context context) {
		Debug.v("TbuCloudUtil->initTbuCloud ：初始化Avos统计");
		TbuCloud.initCloud(context, new TbuCallback() {
			@Override
			public void result(boolean result) {
				// A player is only looked up or created once cloud init reports success.
				if (result) {
					initPlayer(context);
				}
			}
		}, AvosConfigUtil.getAvosAppId(), AvosConfigUtil.getAvosAppKey(),
				AppInfo.version);
		TbuCloud.openDataRecord = AvosConfigUtil.isRecordGameDetail();
	}

	public static void initAvos(Activity activity) {
		Debug.v("TbuCloudUtil->initAvos:统计应用信息");
		markAppOpened(activity);
		TbuCloud.markUserType(activity.getApplicationContext());
		TbuCloud.markUserLogin(activity.getApplicationContext(),
				System.currentTimeMillis());
		if (AvosConfigUtil.isRecordGameDetail()) {
			initPush(activity.getApplicationContext(), activity.getClass());
		}
	}

	public static void initPlayer(final Context context) {
		playerId = getPlayerId(context);
		// An empty string means no id was ever saved, so a new player is created; a failed
		// creation saves nothing and is retried on the next start.
		if (playerId.equals("")) {
			createPlayer("player", context);
		}
	}

	public static void createPlayer(final String playerName,
			final Context context) {
		// The nickname is the product plus the last four IMEI characters; an IMEI shorter than
		// four characters makes substring throw.
		String nickName = DeviceInfo.product
				+ DeviceInfo.imei.substring(DeviceInfo.imei.length() - 4,
						DeviceInfo.imei.length());
		// Name is entrance, underscore, nickname and a random 0..99 suffix, so two installs on one
		// device may still collide.
		CloudPlayer cplayer = new CloudPlayer(AppInfo.entrance + "_"
				+ nickName + new Random().nextInt(100), "abc123");
		cplayer.setCarrier(String.valueOf(DeviceInfo.carrier));
		cplayer.setNickName(nickName);
		cplayer.setIMSI(DeviceInfo.imsi);
		cplayer.setIMEI(DeviceInfo.imei);
		cplayer.setEnterId(AppInfo.entrance);
		cplayer.setGameVersionCode(AppInfo.getAppVersion(context));
		cplayer.setHsman(DeviceInfo.product);
		cplayer.setHstype(DeviceInfo.modle);
		cplayer.setNettype(String.valueOf(DeviceInfo.newAccessType));
		TbuCloud.createPlayer(cplayer, new CreatePlayerCallback() {
			@Override
			public void result(boolean success, String playerId) {
				if (success) {
					savePlayerId(playerId, context);
				}
			}
		});
	}

	public static void updatePlayer(String playerId) {
		TbuCloud.updatePlayerInfo(playerId);
	}

	public static String getPlayerId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PLAYER,
				Activity.MODE_PRIVATE);
		return sp.getString(PLAYER_KEY, "");
	}

	public static void savePlayerId(String playerId, Context context) {
		SharedPreferences sp = context.getSharedPreferences(PLAYER,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(PLAYER_KEY, playerId);
		// commit() writes synchronously, so the id is on disk before the callback returns.
		edit.commit();
	}

	public static void markAppOpened(Activity activity) {
		TbuCloud.markAppOpened(activity);
	}

	public static void initPush(Context ctx,
			Class<? extends Activity> cls) {
	}

	public static void zimonShowAdv(Activity activity) {
	}
}
