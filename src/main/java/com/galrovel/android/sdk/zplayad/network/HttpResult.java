/*
 * Sends HTTP GET and POST requests through one shared Apache HttpClient, created on first use, and
 * wraps each outcome in a result holding a code, a message and content. Every request method takes
 * the same path: it logs the URL with its query string decoded, stops early if no network is
 * reported, executes the request, and reads the body only on status 200. Code 0 means success,
 * with the body in content. Code 1 covers no network, any other status and any exception, with the
 * reason in message. After each request the call is aborted and expired pooled connections are
 * closed.
 */
package com.galrovel.android.sdk.zplayad.network;

import android.content.Context;

import com.galrovel.android.sdk.zplayad.AdUtils;
import com.galrovel.android.sdk.zplayad.core.network.config.HttpConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 
 * 网络访问
 *
 */
public class HttpResult {
    private int code = 0;
    private String content = null;
    private String message = null;
    /**
     * All requests share this client; it is created once in getHttpClient and never replaced.
     */
    private static DefaultHttpClient httpClient = null;
    // 获取默认的HttpClient客户端
    public static synchronized DefaultHttpClient getHttpClient(){
    	if(httpClient == null){
            //设置连接池中最大连接数，即某个父路由下的最大连接数
            ConnPerRoute connPerRoute = new ConnPerRouteBean(10);
            //设置连接池中总的最大连接数
            int maxTotalConnections = 10;
            // 在这里使用自己定制的HttpParams
           HttpParams httpParams = new BasicHttpParams();
           ConnManagerParams.setMaxConnectionsPerRoute(httpParams, connPerRoute);
           // The total cap of 10 equals the per-route cap, so requests to a single host can take
           // the whole pool.
           ConnManagerParams.setMaxTotalConnections(httpParams, maxTotalConnections);
           // 设置联网时最大超时时间
           HttpConnectionParams.setConnectionTimeout(httpParams, HttpConfig.getConnectionTimeout());
           // 设置访问网络时返回数据最大超时时间
           HttpConnectionParams.setSoTimeout(httpParams, HttpConfig.getSoTimeout());
           // 忽略Nagle算法，提升性能
           HttpConnectionParams.setTcpNoDelay(httpParams, true);
           // 发送与接收缓冲区大小
           HttpConnectionParams.setSocketBufferSize(httpParams, 1024*8);
           // 设置http协议版本。使用http1.1保持长连接
           HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
           // 取消连接的活动检查，提升性能
           HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
           
            // 为ClientConnectionManager注册支持http
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            // http on port 80, and https with the system's certificate and host checks on 443.
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            // 使用ThreadSafeClientConnManager创建线程安全的ClientConnectionManager
            ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
            httpClient = new DefaultHttpClient(cm, httpParams);
    	}
    	return httpClient;
    }
    /**
     * post数据，请求参数为键值对形式
     * @param url 访问的url
     * @param keys 访问网络时的参数
     * @param values 每一个参数对应的值
     */
    public static HttpResult postForm(Context context,String url, String[] keys, String[] values) {//post
    	AdUtils.writeLog("WebMethodHandler", "post方式请求网络，键值对形式");
        // This query string is built only for logging; the form pairs are sent in the POST body,
        // not in the URL.
        String o_url = url + AdUtils.buildQueryString(keys, values);
        try {AdUtils.writeLog("url", URLDecoder.decode(o_url, HttpConfig.getCharset()));} catch (UnsupportedEncodingException e1) {e1.printStackTrace();}
        // The check comes before the try block, so the early return skips the abort and cleanup in
        // finally.
        if(!AdUtils.isNetworkConnected(context)){ // 网络不可用，访问失败
        	AdUtils.writeLog("WebMethodHandler", "没有可用网络连接"); 
            return new HttpResult(1, "没有可用网络连接", null);
        }
        HttpPost post = new HttpPost(url);
        try {
        	// AdUtils pairs the keys and values by position, and they are sent as a URL-encoded
        	// form in the configured charset.
        	post.setEntity(new UrlEncodedFormEntity(AdUtils.buildNameValuePairs(keys, values), HttpConfig.getCharset()));
        	HttpResponse res = getHttpClient().execute(post);
        	// Only exactly 200 counts as success; any other code, including other 2xx codes such
        	// as 204, takes the failure branch with code 1.
        	if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        		HttpEntity entity = res.getEntity();
        		// The body is read in full while the return value is built, before the finally
        		// block aborts the request.
        		return new HttpResult(0, null, AdUtils.readStream(entity.getContent()));
        	}else{
        		AdUtils.writeLog("WebMethodHandler", "response返回码："+res.getStatusLine().getStatusCode());
        		return new HttpResult(1, " http返回码：" + res.getStatusLine().getStatusCode(), null);
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        	AdUtils.writeLog("WebMethodHandler", "执行异常，异常信息："+e.getMessage());
        	return new HttpResult(1, e.getMessage(), null);
        } finally {
        	// 释放链接
        	post.abort();
        	getHttpClient().getConnectionManager().closeExpiredConnections();
        }
    }
    /**
     * post数据，请求参数为StringEntity形式的
     * @param url 访问的url
     * @param body 访问网络时的body体内的字符串
     */
    public static HttpResult postString(Context context,String url, String body) {//post
    	AdUtils.writeLog("WebMethodHandler", "post方式请求网络，StringEntity形式");
    	// The null check ensures that both the logged URL and the StringEntity receive a non-null
    	// string.
    	if(body == null){
    		body = "";
    	}
        // The body is placed under an empty key only to build the logged URL; the request itself
        // sends the body unchanged.
        String o_url = url + AdUtils.buildQueryString(new String[]{""}, new String[]{body});
        try {AdUtils.writeLog("url", URLDecoder.decode(o_url, HttpConfig.getCharset()));} catch (UnsupportedEncodingException e1) {e1.printStackTrace();}
        if(!AdUtils.isNetworkConnected(context)){ // 网络不可用，访问失败
        	AdUtils.writeLog("WebMethodHandler", "没有可用网络连接"); 
            return new HttpResult(1, "没有可用网络连接", null);
        }
        HttpPost post = new HttpPost(url);
        try {
        	// The raw string is sent as the request entity, encoded in the configured charset.
        	post.setEntity(new StringEntity(body, HttpConfig.getCharset()));
        	HttpResponse res = getHttpClient().execute(post);
        	if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        		HttpEntity entity = res.getEntity();
        		return new HttpResult(0, null, AdUtils.readStream(entity.getContent()));
        	}else{
        		AdUtils.writeLog("WebMethodHandler", "response返回码："+res.getStatusLine().getStatusCode());
        		return new HttpResult(1, " http返回码：" + res.getStatusLine().getStatusCode(), null);
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        	AdUtils.writeLog("WebMethodHandler", "执行异常，异常信息："+e.getMessage());
        	return new HttpResult(1, e.getMessage(), null);
        } finally {
        	// 释放链接
        	post.abort();
        	getHttpClient().getConnectionManager().closeExpiredConnections();
        }
    }
    /**
     * get数据
     * @param url 访问的url
     * @param keys 访问网络时的参数
     * @param values 每一个参数对应的值
     */
    public static HttpResult get(Context context,String url, String[] keys, String[] values) {
    	AdUtils.writeLog("WebMethodHandler", "get方式请求网络");
        StringBuffer buffer = new StringBuffer(url);
        buffer.append(AdUtils.buildQueryString(keys, values));
        String o_url = buffer.toString();
        try {AdUtils.writeLog("url", URLDecoder.decode(o_url, HttpConfig.getCharset()));} catch (UnsupportedEncodingException e1) {e1.printStackTrace();}
        if(!AdUtils.isNetworkConnected(context)){ // 网络不可用，访问失败
        	AdUtils.writeLog("WebMethodHandler", "没有可用网络连接"); 
            return new HttpResult(1, "没有可用网络连接", null);
        }
        // Unlike the POST methods, this request goes to the assembled URL, so the parameters are
        // sent in the query string.
        HttpGet get = new HttpGet(o_url);
        try {
        	HttpResponse res = getHttpClient().execute(get);
        	if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        		HttpEntity entity = res.getEntity();
        		return new HttpResult(0, null, AdUtils.readStream(entity.getContent()));
        	}else{
        		AdUtils.writeLog("WebMethodHandler", "response返回码："+res.getStatusLine().getStatusCode());
        		return new HttpResult(1, " http返回码：" + res.getStatusLine().getStatusCode(), null);
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        	AdUtils.writeLog("WebMethodHandler", "执行异常，异常信息："+e.getMessage());
		return new HttpResult(1, e.getMessage(), null);
        } finally {
        	// 释放链接
        	get.abort();
        	getHttpClient().getConnectionManager().closeExpiredConnections();
        }
    }
    /**
     * Code 0 marks success; the request methods set either message or content and leave the other
     * null.
     */
    public HttpResult(int code, String message, String content) {
        this.code = code;
        this.content = content;
        this.message = message;
    }
    public String getMessage() {
        return this.message;
    }
    public int getCode() {
        return this.code;
    }
    public String getContent() {
        return this.content;
    }
}
