package com.galrovel.android.sdk.mutiapi.listener;

import com.galrovel.android.sdk.mutiapi.bean.HomeBean;

/**
 * 监听首页数据请求完成
 */
public interface HomeDataListener
{
    /**
     * 返回结果
     */
    public void onHomeData(HomeBean bean, boolean outLimit);
}
