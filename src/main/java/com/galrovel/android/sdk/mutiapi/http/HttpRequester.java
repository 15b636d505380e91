/*
 * Wraps one shared Apache HttpClient to send form POSTs, raw-string POSTs and GETs, and returns
 * each outcome as an HttpResult instead of throwing. Each request method builds a query string
 * with buildQuery for the log, checks connectivity, runs the request on the lazily created static
 * client from getHttpClient, then aborts the request in finally. HTTP 200 gives code 0 with the
 * body; anything else gives code 1, with status "-1" when offline and "504" on any exception.
 * Instances hold a context and listener that IpLookupCallback reads back after requestLocation
 * starts an IP lookup.
 */
package com.galrovel.android.sdk.mutiapi.http;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import com.tools.common.CommonUtils;
import com.galrovel.android.sdk.mutiapi.config.NetConfig;
import com.galrovel.android.sdk.mutiapi.listener.SimpleCallback;
import com.galrovel.android.sdk.zplayad.network.HttpResult;

public class HttpRequester {
    /**
     * Read directly by IpLookupCallback through package access to save the lookup results into
     * preferences.
     */
    Context context;
    private ClickReportTask lookupTask;
    /**
     * Signalled by IpLookupCallback once the lookup response has been handled, whether it
     * succeeded or not.
     */
    SimpleCallback listener;
    /**
     * Created on the first getHttpClient call and then shared by every request on every thread;
     * the shown code never resets it.
     */
    private static DefaultHttpClient httpClient = null;
    
    public HttpRequester(Context context, SimpleCallback listener){ 
    	this.context = context;
        this.listener = listener;
    }   

    /**
     * Produces "?k1=v1&k2=v2" with only the values URL-encoded as UTF-8; keys are appended
     * unchanged. Null or empty keys give an empty string, and values must be at least as long as
     * keys. Example: keys {"a","b"} with values {"x y","z"} gives "?a=x+y&b=z".
     */
    public static String buildQuery(String[] keys, String[] values){
    	StringBuffer result = new StringBuffer();
    	if(keys != null && keys.length > 0){
    		result.append("?");
			for(int i = 0; i < keys.length; i++){
				try {
					result.append(keys[i] + "=" + URLEncoder.encode(values[i], "utf-8") + "&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
    		// Removes the trailing '&' left by the loop; this runs only when there is at least one
    		// key, so there is always a character to delete.
    		result.deleteCharAt(result.length()-1);
    	}
    	return result.toString();
    }
    
    /**
     * 将key array 和 value array 转为http格式的参数集合
     * @param keys	参数中各个key的数组
     * @param values 参数中各个value的数组
     */
    public static List<NameValuePair> buildParams(String[] keys, String[] values){
    	// keys must be non-null and values at least as long; pairs are matched by index and left
    	// unencoded because UrlEncodedFormEntity encodes them.
    	List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
    	for(int i = 0; i<keys.length; i++){
    		nameValuePairList.add(new BasicNameValuePair(keys[i],values[i]));
    	}
    	return nameValuePairList;
    }
    
    /**
     * 采用Post方式请求网络，参数形式以form的方式放在entity中
     */
    public static HttpResult postForm(Context context, String url, String[] keys, String[] values, String coding, Header[] headers) {
    	HttpResult result;
    	// The query string only feeds the log line; the POST goes to the bare url with the
    	// parameters in the form body.
    	String paramStr = buildQuery(keys, values);
    	String fullUrl = url + paramStr;
    	try {
			CommonUtils.log("url", URLDecoder.decode(fullUrl, NetConfig.getEncoding()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	// When offline no request is sent and the result is code 1 with status "-1".
    	if(!CommonUtils.isNetworkAvailable(context)){
    		result = new HttpResult(1, "-1", null);
    		CommonUtils.log("WebMethodHandler", "没有可用网络连接");
    	}else{
        	HttpPost httpPost = new HttpPost(url);
            // 设置提交的数据
            try{
            	if(headers != null){
            		Log.e("kestrel", "post set header");
            		httpPost.setHeaders(headers);
            	}
            	// The form body uses NetConfig's encoding, while the response is decoded with the
            	// caller's coding.
            	HttpEntity entity = new UrlEncodedFormEntity(buildParams(keys, values), NetConfig.getEncoding());
            	httpPost.setEntity(entity);
            	HttpResponse response = getHttpClient().execute(httpPost);
        		String statusCode = response.getStatusLine().getStatusCode()+"";
        		// Only status 200 counts as success; other 2xx codes such as 204 take the failure
        		// branch with a null body.
        		if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
        			InputStream in = response.getEntity().getContent();
        			// The whole body is read here, before the finally block aborts the request.
        			result = new HttpResult(0, statusCode, CommonUtils.readStream(in, coding));
        		}else{
            		result = new HttpResult(1, statusCode, null);
            		CommonUtils.log("WebMethodHandler", "response返回码："+response.getStatusLine().getStatusCode());
        		}
            }catch(Exception e){
            	e.printStackTrace();
        		CommonUtils.log("WebMethodHandler", "执行异常，异常信息："+e.getMessage());
        		// Every exception, including the connect and read timeouts set in getHttpClient,
        		// is reported as status "504" whatever the real cause.
        		result = new HttpResult(1, "504", null);
            }finally{
            	// Aborting returns the connection to the pool even when the entity was not fully
            	// consumed or an error occurred; closeExpiredConnections then prunes expired
            	// pooled connections.
            	httpPost.abort();
            	getHttpClient().getConnectionManager().closeExpiredConnections();
            }
    	}
    	return result;
    }
    
    /**
     * 获得DefaultHttpClient实例
     */
    public static synchronized DefaultHttpClient getHttpClient(){
    	// Runs under the class lock, so concurrent first calls create only one client. The pool
    	// allows 10 connections in total and 10 per route, so a single host can take the whole
    	// pool.
    	if(httpClient == null){
    		HttpParams httpParams = new BasicHttpParams();
    		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(10));
    		ConnManagerParams.setMaxTotalConnections(httpParams, 10);
    		HttpConnectionParams.setConnectionTimeout(httpParams, NetConfig.getConnectTimeout());
    		HttpConnectionParams.setSoTimeout(httpParams, NetConfig.getReadTimeout());
    		HttpConnectionParams.setTcpNoDelay(httpParams, true);
    		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
    		// With stale checking off, a pooled connection the server has closed is not detected
    		// before reuse, and the failure surfaces as "504".
    		HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
    		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
    		SchemeRegistry schemeRegistry = new SchemeRegistry();
    		// http on port 80 and https, with the system's certificate and host checks, on 443.
    		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
    		ClientConnectionManager conManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
    		httpClient = new DefaultHttpClient(conManager, httpParams);
    	}
    	return httpClient;
    }
    
    /**
     * 采用Post方式请求网络，参数以字符串形式放到entity中
     */
    public static HttpResult postString(Context context, String url, String params, String coding, Header[] headers) {
    	// A null params is sent as an empty body.
    	if(params == null)
    		params = "";
    	HttpResult result;
    	// A single empty key makes buildQuery return "?=" followed by the encoded params; this
    	// string is used only for logging.
    	String paramStr = buildQuery(new String[]{""}, new String[]{params});
    	String fullUrl = url + paramStr;
    	try {
			CommonUtils.log("url", URLDecoder.decode(fullUrl, NetConfig.getEncoding()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	if(!CommonUtils.isNetworkAvailable(context)){
    		result = new HttpResult(1, "-1", null);
    		CommonUtils.log("WebMethodHandler", "没有可用网络连接");
    	}else{
        	HttpPost httpPost = new HttpPost(url);
            // 设置提交的数据
            try{
            	if(headers != null)
            		httpPost.setHeaders(headers);
            	// The raw params string becomes the body, carrying StringEntity's default
            	// text/plain content type.
            	StringEntity entity = new StringEntity(params,NetConfig.getEncoding());
                httpPost.setEntity(entity);
            	HttpResponse response = getHttpClient().execute(httpPost);
        		String statusCode = response.getStatusLine().getStatusCode()+"";
        		if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
        			InputStream in = response.getEntity().getContent();
        			result = new HttpResult(0, statusCode, CommonUtils.readStream(in, coding));
        		}else{
            		result = new HttpResult(1, statusCode, null);
            		CommonUtils.log("WebMethodHandler", "response返回码："+response.getStatusLine().getStatusCode());
        		}
            }catch(Exception e){
                e.printStackTrace();
        		CommonUtils.log("WebMethodHandler", "执行异常，异常信息："+e.getMessage());
        		result = new HttpResult(1, "504", null);
            }finally{
            	httpPost.abort();
            	getHttpClient().getConnectionManager().closeExpiredConnections();
            }
    	}
    	return result;
    }
    
    /**
     * Get请求网络
     */
    public static HttpResult getRequest(Context context, String url, String[] keys, String[] values, String encoding, Header[] headers){
    	CommonUtils.log("WebMethodHandler", "get方式请求网络");
		HttpResult result;
		String params = buildQuery(keys, values);
		// Unlike the POST methods, the query string is appended to url here and is part of the
		// request that is sent.
		url += params;
    	try {
			CommonUtils.log("url", URLDecoder.decode(url, NetConfig.getEncoding()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	if(!CommonUtils.isNetworkAvailable(context)){
    		result = new HttpResult(1, "-1", null);
    		CommonUtils.log("WebMethodHandler", "没有可用网络连接");
    	}else{
        	HttpGet httpGet = new HttpGet(url);
            try {
                if(headers != null)
                	httpGet.setHeaders(headers);
                HttpResponse response = getHttpClient().execute(httpGet);
                String statusCode = response.getStatusLine().getStatusCode()+"";
                if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                    InputStream in = response.getEntity().getContent();
                    result = new HttpResult(0, statusCode, CommonUtils.readStream(in, encoding));
                }else{
                	result = new HttpResult(1, statusCode, null);
                    CommonUtils.log("WebMethodHandler", "response返回码："+response.getStatusLine().getStatusCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
        		CommonUtils.log("WebMethodHandler", "执行异常，异常信息："+e.getMessage());
        		result = new HttpResult(1, "504", null);
            }finally{
            	httpGet.abort();
            	getHttpClient().getConnectionManager().closeExpiredConnections();
            }
    	}
    	return result;
    }
    
    /**
     * Does nothing when offline, so the listener is not signalled in that case. Otherwise it
     * starts a ClickReportTask for the lookup URL with format=js, using an IpLookupCallback bound
     * to this requester as its callback.
     */
    public void requestLocation(){
    	if(CommonUtils.isNetworkAvailable(context)){
            // Each call replaces lookupTask with a new task; the shown code does not cancel an
            // earlier one.
            lookupTask = new ClickReportTask(context,  new IpLookupCallback(this), false, false);
            lookupTask.execute(CommonUtils.buildRequestMap("http://int.dpool.sina.com.cn/iplookup/iplookup.php", new String[]{ "format" }, new String[]{ "js" }));
        }
    }
}
