/*
 * Reads the frame margins and frame names for the small and the big frame from the
 * GdtFrameConfig.xml asset. Each public getter first calls loadConfig, which parses the asset only
 * when the cache is empty, takes its FrameInfo map and keeps it behind a SoftReference; the
 * garbage collector may drop that map, and a later getter then parses the asset again. Getters
 * return 0 or an empty string when no map is available.
 */
package com.galrovel.android.sdk.mutiapi.http;

import android.content.Context;

import com.sdk.util.CommonUtils;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 广点通距离配置类
 * 
 */
public final class FrameConfig {

	/**
	 * Static, and cleared on the first IOException, so a missing or unreadable asset stops every
	 * later parse attempt for the rest of the process.
	 */
	private static boolean loadEnabled = true;

	// 广点通的配置项
    private static SoftReference<Map<String, String>> frameCache;

    /**
     * 加载配置项（通过读取GdtFrameConfig.xml文件）
     * 
     * @param context 上下文环境
     */
    @SuppressWarnings("unchecked")
    private static void loadConfig(Context context) {
    	if (!loadEnabled) {
    		return;
    	}
        // Also true when an earlier parse found no FrameInfo entry, because the SoftReference then
        // wraps null, so parsing is tried again on the next call.
        if (frameCache == null || frameCache.get() == null) {
            Map<String, Object> map = null;
            try {
                map = CommonUtils.parseXml(context.getAssets().open("GdtFrameConfig.xml"));
            } catch (IOException e) {
            	loadEnabled = false;
                e.printStackTrace();
            }
            if (map != null) {
                Map<String, String> frameInfo = (Map<String, String>) map.get("FrameInfo");
                frameCache = new SoftReference<Map<String, String>>(frameInfo);
            }
        }
    }

    /**
     * 只有广点通的时候需要，取广点通框的marginLeft
     * 
     * @param isSmall 是否是小广点通
     * @param context 上下文环境
     */
    public static int getMarginLeft(Context context, boolean isSmall) {
        loadConfig(context);
        if (frameCache != null && frameCache.get() != null) {
            // Values are stored as text; trim removes spaces around the number, e.g. " 12 " gives
            // 12, before Integer.valueOf parses it.
            return isSmall ? Integer.valueOf(frameCache.get().get("MarginLeftSmall").trim()) : Integer
                    .valueOf(frameCache.get().get("MarginLeft").trim());
        }
        return 0;
    }

    /**
     * 只有广点通才需要，取广点通框的marginTop
     * 
     * @param context 上下文环境
     * @param isSmall 是否是小广点通
     * @return 距离上部
     */
    public static int getMarginTop(Context context, boolean isSmall) {
        loadConfig(context);
        if (frameCache != null && frameCache.get() != null) {
            return isSmall ? Integer.valueOf(frameCache.get().get("MarginTopSmall").trim()) : Integer
                    .valueOf(frameCache.get().get("MarginTop").trim());
        }
        return 0;
    }

    /**
     * 只有广点通才需要取广点通框的marginRight
     * 
     * @param context 上下文环境
     * @param isSmall 是否是小广点通
     * @return 返回距离右边的距离
     */
    public static int getMarginRight(Context context, boolean isSmall) {
        loadConfig(context);
        if (frameCache != null && frameCache.get() != null) {
            return isSmall ? Integer.valueOf(frameCache.get().get("MarginRightSmall").trim()) : Integer
                    .valueOf(frameCache.get().get("MarginRight").trim());
        }
        return 0;
    }

    /**
     * 只有广点通才需要取广点通框的marginBottom
     * 
     * @param context 上下文环境
     * @param isSmall 是否是小广点通
     * @return 返回距离底部的距离
     */
    public static int getMarginBottom(Context context, boolean isSmall) {
        loadConfig(context);
        if (frameCache != null && frameCache.get() != null) {
            return isSmall ? Integer.valueOf(frameCache.get().get("MarginBottomSmall").trim()) : Integer
                    .valueOf(frameCache.get().get("MarginBottom").trim());
        }
        return 0;
    }

    /**
     * 只有广点通才需要获取广点通框的名字
     * 
     * @param context 上下文环境
     * @param isSmall 是否是小广点通
     * @return 返回框的名字
     */
    public static String getFrameName(Context context, boolean isSmall) {
        loadConfig(context);
        // The ternary picks FrameNameSmall or FrameNameBig; with no loaded map the result is the
        // empty string.
        return frameCache != null && frameCache.get() != null ? (isSmall ? frameCache.get().get("FrameNameSmall").trim() : frameCache.get()
                .get("FrameNameBig").trim()) : "";
    }
}
