/*
 * Sends signed requests describing the app and device for home and splash ad data, and posts ad
 * status reports, all through ClickReportTask. requestHomeData and requestSplash send the same 23
 * signed values to different endpoints and pass a parsed HomeBean to the listener; a failed home
 * request is retried through retryHandler, while a failed splash request is answered with null at
 * once. reportApply, reportClick and reportExhibition all go through report, which sends a
 * comma-joined field string built by buildReportParams. The object is a singleton whose state
 * lives until destroy clears it.
 */
package com.galrovel.android.sdk.mutiapi.request;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sdk.util.CommonUtils;
import com.galrovel.android.sdk.mutiapi.config.UrlConfig;
import com.galrovel.android.sdk.mutiapi.bean.HomeBean;
import com.galrovel.android.sdk.mutiapi.http.ClickReportTask;
import com.galrovel.android.sdk.mutiapi.http.ResultCallback;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;
import com.galrovel.android.sdk.mutiapi.listener.HomeDataListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面数据请求类
 *
 */
public final class HomeServerRequest {

    // 当前类的单例实例
    private static HomeServerRequest instance;

    // 上下文内容
    private Context context;

    // 请求字段
    private static final String[] requestKeys = new String[] {
            "gamename", "gameid", "channelid", "gversion", "sversion", "svname", "devtype", "devmanu",
            "devmodel", "devmetrics",
            "osversion", "devlanguage", "province", "city", "mac", "imei", "plmn", "mobile", "nettype",
            "inittime", "eqid", "operator", "sign"
    };

    // 汇报字段
    private static final String[] reportKeys = new String[] {
            "str", "type"
    };

    // 主数据请求的异步任务
    private ClickReportTask applyTask;

    /**
     * Task of the latest splash request, kept so that cancelSplash can cancel it; destroy does not
     * touch it.
     */
    private ClickReportTask splashTask;

    /**
     * Receives the parsed data from both request kinds; the second argument is true only when the
     * home request gives up after its retries.
     */
    private HomeDataListener listener;

    // 记录已上报状态3的广告源，避免重复上报
    private ArrayList<String> appliedSources;

    // 是否上报
    private boolean reportEnabled = true;

    // 失败次数
    private int retryCount = 0;

    // 延时请求消息（801：重试主数据请求）
    private Handler retryHandler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            // Message 801 runs requestHomeData again; a no-argument Handler binds to the Looper of
            // the thread that built the singleton, so the first getInstance call must run on a
            // thread with a Looper, and the retry runs on that thread.
            if (msg.what == 801) {
                requestHomeData();
            }
        }
    };

    /**
     * 由于是单例类，因此需要保存上下文内容
     * 
     * @param context 上下文内容
     */
    private HomeServerRequest(Context context) {
        this.context = context;
        appliedSources = new ArrayList<String>();
    }

    /**
     * 获取主数据请求类的实例
     * 
     * @param context 保存的上下文环境
     * @return 单例对象
     */
    public static HomeServerRequest getInstance(Context context) {
        // Only the first caller's context is kept; later contexts are ignored until destroy sets
        // the instance back to null.
        if (instance == null) {
            instance = new HomeServerRequest(context);
        }
        return instance;
    }

    /**
     * 设置请求成功后所需的处理方式
     * 
     * @param listener 请求回调
     */
    public final void setListener(HomeDataListener listener) {
        this.listener = listener;
    }

    /**
     * 开始请求主界面数据
     */
    public final void requestHomeData() {
        // Values line up one-to-one with the 23 entries of requestKeys, e.g. index 9 holds the
        // screen metrics for devmetrics; the last slot stays empty until the signature is
        // computed.
        String[] postValues = new String[] {
                CommonUtils.getAppName(context.getPackageManager(), context.getPackageName()),
                CommonUtils.getGameId(context), CommonUtils.getChannelId(context),
                CommonUtils.getVersionName(context.getPackageManager(), context.getPackageName()), "23",
                "muti_api_3.1.2", CommonUtils.getDeviceType(context) + "", Build.MANUFACTURER, Build.MODEL,
                joinInts(CommonUtils.getScreenMetrics(context)), Build.VERSION.RELEASE,
                Locale.getDefault().toString(), CommonUtils.getPrefString(context, "province", ""),
                CommonUtils.getPrefString(context, "city", ""), CommonUtils.getMacAddress(context),
                CommonUtils.getImei(context), CommonUtils.getPlmn(context),
                CommonUtils.getPrefString(context, "mobile", ""), CommonUtils.getNetworkType(context),
                CommonUtils.getPrefLong(context, "initlong", 0L) + "", "1",
                CommonUtils.getOperator(context) + "", ""
        };
        // The signature is computed over all keys and values while the sign slot is still empty,
        // then written into that slot, so adding or moving a value means changing requestKeys at
        // the same position.
        postValues[postValues.length - 1] = CommonUtils.sign(requestKeys, postValues);
        applyTask = new ClickReportTask(context, new ResultCallback() {

            @Override
            public void onResult(String result, String message) {
                // A non-empty body that parses as JSON becomes a HomeBean for the listener, and
                // the return skips the retry path below.
                if (CommonUtils.isNotEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        HomeBean home = (HomeBean) CommonUtils.parseJson(json, HomeBean.class);
                        if (listener != null) {
                            listener.onHomeData(home, false);
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // No answer, or one that is not JSON: retried, then given up.
                if (retryCount < 3) {
                    // While the network is down no retry is scheduled and the listener is not
                    // told, so the request stops until requestHomeData is called again.
                    if (CommonUtils.isNetworkAvailable(context)) {
                        retryHandler.sendEmptyMessageDelayed(801, 1000 * 30);
                        // retryCount is reset only by destroy, not by a success. Trace: failures
                        // at counts 0, 1 and 2 each schedule a retry 30 seconds later; the fourth
                        // failure sees 3 and gives up.
                        retryCount++;
                    }
                } else {
                    if (listener != null) {
                        // null together with true marks the final give-up after three retries.
                        listener.onHomeData(null, true);
                    }
                }
            }
        }, true, false);
        Map<String, String> params = CommonUtils.buildParams(UrlConfig.serverUrl, requestKeys, postValues);
        applyTask.execute(params);
    }

    /**
     * 上报广告请求结果
     * 
     * @param type 广告的类型
     * @param format 广告的形式
     * @param price 广告的价格
     * @param errcode 广告的状态
     * @param desc 广告状态的说明
     */
    public final void reportApply(String type, String format, String price, String errcode, String desc) {
        // Nothing is reported for an errcode that isNotEmpty rejects; a non-numeric errcode makes
        // Integer.parseInt throw NumberFormatException.
        if (CommonUtils.isNotEmpty(errcode)) {
            if (Integer.parseInt(errcode) == GalrovelLayerListener.ERROR_OUT_LIMIT) {
                // For ERROR_OUT_LIMIT each ad source type is reported only once per instance;
                // every other code is reported each time.
                if (!appliedSources.contains(type)) {
                    report(type, format, price, errcode, null, null, null, null, "apply", desc);
                    appliedSources.add(type);
                }
            } else {
                report(type, format, price, errcode, null, null, null, null, "apply", desc);
            }
        }
    }

    /**
     * 上报广告被点击
     * 
     * @param type 广告的类型
     * @param format 广告的样式
     * @param errcode 重试的次数
     * @param price 广告的价格
     * @param num 广告的次数
     * @param desc 广告的描述
     */
    public final void reportClick(String type, String format, String errcode, String price, String num, String desc) {
        // errcode, price and num fill the type_id, ad_id and ad_price slots of report, so they
        // follow the fixed fields in that order.
        report(type, format, null, null, null, errcode, price, num, "click", desc);
    }

    /**
     * 上报广告被显示
     * 
     * @param type 广告的类型
     * @param format 广告的样式
     * @param errcode 重试的次数
     * @param desc 广告的描述
     */
    public final void reportExhibition(String type, String format, String errcode, String desc) {
        // errcode fills the time slot, the only optional field sent for an exhibition.
        report(type, format, null, null, errcode, null, null, null, "exhibition", desc);
    }

    /**
     * 上报数据
     * 
     * @param type 广告的类型
     * @param format 广告的样式
     * @param price 广告的价格
     * @param errcode 重试的次数
     * @param time 耗费的时间
     * @param type_id 类型id
     * @param ad_id 广告id
     * @param ad_price 广告价格
     * @param reporttype 上报的类型
     * @param desc 广告的描述
     */
    private void report(String type, String format, String price, String errcode, String time, String type_id,
            String ad_id, String ad_price, String reporttype, String desc) {
        Log.i("HomeServerRequest", "report home server to report status " + reporttype + "/ provider is " + type
                + "/ error " + errcode + "/ layer type " + format);
        // Reports are dropped, not queued, when the network is unavailable or reportEnabled is
        // false.
        if (CommonUtils.isNetworkAvailable(context) && reportEnabled) {
            // The two reportKeys carry the comma-joined field string as str and the report kind,
            // such as apply, click or exhibition, as type.
            Map<String, String> params = CommonUtils.buildParams("http://os.adserver.example/ad/adApi.php", reportKeys,
                    new String[] {
                            buildReportParams(type, format, price, errcode, time, type_id, ad_id, ad_price, desc),
                            reporttype
                    });
            // The result is ignored; a report that fails is not retried.
            ClickReportTask task = new ClickReportTask(context, new ResultCallback() {

                @Override
                public void onResult(String result, String message) {
                }
            }, true, false);
            task.execute(params);
        }
    }

    /**
     * 根据规则生成字段
     * 
     * @param type 广告的类型
     * @param format 广告的样式
     * @param price 广告的价格
     * @param errcode 重试的次数
     * @param time 耗费的时间
     * @param type_id 类型id
     * @param ad_id 广告id
     * @param ad_price 广告价格
     * @param desc 广告的描述
     * @return 返回的组合的字符串
     */
    private String buildReportParams(String type, String format, String price, String errcode, String time,
            String type_id, String ad_id, String ad_price, String desc) {
        // Ten fixed fields come first, then only the optional values that are non-null, then four
        // more fixed fields, so the field count and positions differ by report kind.
        ArrayList<String> params = new ArrayList<String>();
        params.add(CommonUtils.getGameId(context));
        params.add(CommonUtils.getChannelId(context));
        params.add(CommonUtils.getVersionName(context.getPackageManager(), context.getPackageName()));
        params.add(type);
        params.add(format);
        params.add("android");
        params.add(CommonUtils.getPrefString(context, "province", ""));
        params.add(desc);
        params.add(CommonUtils.getPlmn(context));
        params.add("1.0");
        // Apply reports send price and errcode here; the other kinds leave both null.
        if (price != null) {
            params.add(price);
        }
        if (errcode != null) {
            params.add(errcode);
        }
        if (time != null) {
            params.add(time);
        }
        if (type_id != null) {
            params.add(type_id);
        }
        if (ad_id != null) {
            params.add(ad_id);
        }
        if (ad_price != null) {
            params.add(ad_price);
        }
        params.add(CommonUtils.getImei(context));
        params.add(CommonUtils.getPrefString(context, "mobile", ""));
        params.add(CommonUtils.getNetworkType(context));
        params.add(CommonUtils.getPrefLong(context, "initlong", 0L) + "");
        StringBuffer urlMdsBuffer = new StringBuffer("");
        Iterator<String> it = params.iterator();
        while (it.hasNext()) {
            String s = it.next();
            // Values that isNotEmpty rejects are written as "-" so positions stay countable, e.g.
            // game id "7", an empty channel and version "2.0" start the string as "7,-,2.0,".
            if (CommonUtils.isNotEmpty(s)) {
                urlMdsBuffer.append(s);
            } else {
                urlMdsBuffer.append("-");
            }
            urlMdsBuffer.append(",");
        }
        // Cuts the trailing comma; the list is never empty, so lastIndexOf always finds one.
        return urlMdsBuffer.toString().substring(0, urlMdsBuffer.lastIndexOf(","));
    }

    /**
     * 拼接数组
     */
    private static String joinInts(int[] metrics) {
        // Only the first two metrics are joined, e.g. {1080, 1920} gives "1080,1920"; a null or
        // empty array gives an empty string.
        if (metrics == null || metrics.length <= 0) {
            return "";
        }
        return metrics[0] + "," + metrics[1];
    }

    /**
     * 请求完毕后回收资源
     */
    public final void destroy() {
        Log.i("HomeServerRequest", "on destroy");
        // Clearing the static instance makes the next getInstance build a fresh object with a new
        // context and empty state.
        instance = null;
        retryCount = 0;
        // Removing pending 801 messages keeps a scheduled retry from firing after destroy.
        retryHandler.removeMessages(801);
        appliedSources.clear();
        if (applyTask != null) {
            // Only the home request task is cancelled here; a running splash request is cancelled
            // through cancelSplash.
            applyTask.cancel(true);
        }
    }

    /**
     * 请求开屏数据
     */
    public final void requestSplash() {
    	CommonUtils.log("HomeServerRequest", "开始请求开屏");
        String[] postValues = new String[] {
                CommonUtils.getAppName(context.getPackageManager(), context.getPackageName()),
                CommonUtils.getGameId(context), CommonUtils.getChannelId(context),
                CommonUtils.getVersionName(context.getPackageManager(), context.getPackageName()), "23",
                "muti_api_3.1.2", CommonUtils.getDeviceType(context) + "", Build.MANUFACTURER, Build.MODEL,
                joinInts(CommonUtils.getScreenMetrics(context)), Build.VERSION.RELEASE,
                Locale.getDefault().toString(), CommonUtils.getPrefString(context, "province", ""),
                CommonUtils.getPrefString(context, "city", ""), CommonUtils.getMacAddress(context),
                CommonUtils.getImei(context), CommonUtils.getPlmn(context),
                CommonUtils.getPrefString(context, "mobile", ""), CommonUtils.getNetworkType(context),
                CommonUtils.getPrefLong(context, "initlong", 0L) + "", "1",
                CommonUtils.getOperator(context) + "", ""
        };
        postValues[postValues.length - 1] = CommonUtils.sign(requestKeys, postValues);
        splashTask = new ClickReportTask(context, new ResultCallback() {

            @Override
            public void onResult(String result, String message) {
            	CommonUtils.log("HomeServerRequest", "home request data " + result);
                if (CommonUtils.isNotEmpty(result)) {
                	CommonUtils.log("HomeServerRequest", result);
                    try {
                        JSONObject json = new JSONObject(result);
                        HomeBean home = (HomeBean) CommonUtils.parseJson(json, HomeBean.class);
                        if (listener != null) {
                            listener.onHomeData(home, false);
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } 
                // Unlike the home request there is no retry: an empty or non-JSON answer yields
                // null with false at once.
                if (listener != null) {
                    listener.onHomeData(null, false);
                }
            }
        }, true, false);
        Map<String, String> params = CommonUtils.buildParams(
        		"https://os.adserver.example/newpoly_splash.php",  
        		requestKeys, postValues);
        // splashTask is replaced on each call, so cancelSplash reaches only the latest request.
        splashTask.execute(params);
    }

	public final void cancelSplash() {
		if (splashTask != null) {
        	splashTask.cancel(true);
        }
	}
}
