package com.galrovel.android.sdk.zplayad;

import java.io.Serializable;

/**
 * One ad event for the ad service: which ad, app, device and event (eventType: 0 display, 2
 * download started, 4 download complete, ...), with the ad's tracking fields.
 */
public final class AdEventData implements Serializable {
	/**
	 * A fixed id, so a later field added to the class keeps this serialized id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a String; the constructor takes nulls as they are.
	 */
	public final String adId;
	public final String appKey;
	public final String plmn;
	public final String appChannel;
	public final String uuid;
	public final String adType;
	public final String eventType;
	public final String ssp;
	public final String sdkVersion;
	public final String osVersion;
	public final String clickId;
	public final String targetId;
	public final String displayTrackerUrl;
	public final String clickTrackerUrl;
	public final String adPrice;
	public final String param1;
	public final String param2;
	public final String param3;
	public final String param4;

	public AdEventData(String adId, String appKey, String plmn, String appChannel, String uuid, String adType,
			String eventType, String ssp, String sdkVersion, String osVersion, String clickId, String
			targetId, String displayTrackerUrl, String clickTrackerUrl, String adPrice, String param1,
			String param2, String param3, String param4) {
		this.adId = adId;
		this.appKey = appKey;
		this.plmn = plmn;
		this.appChannel = appChannel;
		this.uuid = uuid;
		this.adType = adType;
		this.eventType = eventType;
		this.ssp = ssp;
		this.sdkVersion = sdkVersion;
		this.osVersion = osVersion;
		this.clickId = clickId;
		this.targetId = targetId;
		this.displayTrackerUrl = displayTrackerUrl;
		this.clickTrackerUrl = clickTrackerUrl;
		this.adPrice = adPrice;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
		this.param4 = param4;
	}

	/** The field names, in the constructor's order. */
	public String[] keys() {
		// Must match values() position for position: index 6 is "eventType" here and eventType
		// there. A new field goes into the constructor, here and into values() at the same place.
		return new String[] { "adId", "appKey", "plmn", "appChannel", "uuid", "adType", "eventType", "ssp",
				"sdkVersion", "osVersion", "clickId", "targetId", "displayTrackerUrl", "clickTrackerUrl", "adPrice",
				"param1", "param2", "param3", "param4" };
	}

	/** The values, in the order of keys(). */
	public String[] values() {
		// Same order as keys(); null fields stay null.
		return new String[] { adId, appKey, plmn, appChannel, uuid, adType, eventType, ssp, sdkVersion, osVersion,
				clickId, targetId, displayTrackerUrl, clickTrackerUrl, adPrice, param1, param2, param3, param4 };
	}
}
