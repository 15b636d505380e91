package com.galrovel.android.sdk.mutiapi.listener;

/**
 * 跑马加盟sdk监听器
 *
 */
public interface GalrovelLayerListener {
    /**
     * SUCCESS is 5, so codes 0 to 4 and 6 are errors and -1 means no network.
     */
    public static final int SUCCESS = 5;
    public static final int ERROR_NO_NETWORK = -1;
    /** 错误：内部 */
    public static final int ERROR_INTERNAL = 0;
    /** 错误：无效 */
    public static final int ERROR_INVALID = 1;
    /** 错误：暂无广告填充 */
    public static final int ERROR_NO_FILL = 2;
    /** 错误：超出最大限定 */
    public static final int ERROR_OUT_LIMIT = 3;
    /**
     * Network failure after a connection was available, distinct from ERROR_NO_NETWORK.
     */
    public static final int ERROR_NETWORK_ERROR = 4;
    /**
     * Media ad limit reached; skips 5 because SUCCESS already uses it.
     */
    public static final int ERROR_MEDIA_OUT_MAX = 6;

    /** banner广告 */
    public static final int LAYER_TYPE_BANNER = 2;
    /** 插屏广告 */
    public static final int LAYER_TYPE_INSTERTITIAL = 1;
    /** 媒体广告 */
    public static final int LAYER_TYPE_MEDIA = 3;
    /** 启动层广告 */
    public static final int LAYER_TYPE_SPLASH = 4;

    /**
     * 广告加载失败
     * 
     * @param layerType 广告位类型
     * @param ServiceProvider 广告服务商
     * @param errorCode 错误码
     * @param value 随机扩展字段
     */
    public abstract void onLayerPreparedFailed(int layerType, String ServiceProvider, int errorCode, String value);

    /**
     * 广告加载成功
     * 
     * @param layerType 广告位类型
     * @param ServiceProvider 广告服务商
     * @param value 随机扩展字段
     */
    public abstract void onLayerPrepared(int layerType, String ServiceProvider, String value);

    /**
     * 广告曝光
     * 
     * @param layerType 广告位类型
     * @param ServiceProvider 广告服务商
     * @param value 随机扩展字段
     */
    public abstract void onLayerExposure(int layerType, String ServiceProvider, String value);

    /**
     * 广告触发
     * 
     * @param layerType 广告位类型
     * @param ServiceProvider 广告服务商
     * @param value 随机扩展字段
     */
    public abstract void onLayerClick(int layerType, String ServiceProvider, double X, double Y, String value);

    /**
     * 广告关闭
     * 
     * @param layerType 广告位类型
     * @param ServiceProvider 广告服务商
     * @param value 随机扩展字段
     */
    public abstract void onLayerDismiss(int layerType, String ServiceProvider, String value);

    /**
     * 媒体广告奖励通知
     */
    public abstract void onIncentive();

}
