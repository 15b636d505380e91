package testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stands in for the WebView renderer, which Robolectric lacks: remembers each WebView given a page,
 * so a test can make the WebViewClient callbacks the renderer would.
 */
@Implements(WebView.class)
public class Renderer extends ShadowWebView {
	public static final List<WebView> loaded = new ArrayList<WebView>();

	/** The last page posted to, as "url?body". */
	public static String lastPost;

	@RealObject
	private WebView real;

	@Implementation
	@Override
	protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
			String historyUrl) {
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		loaded.add(real);
	}

	@Implementation
	@Override
	protected void loadUrl(String url) {
		super.loadUrl(url);
		loaded.add(real);
	}

	@Implementation
	@Override
	protected void loadUrl(String url, Map<String, String> headers) {
		super.loadUrl(url, headers);
		loaded.add(real);
	}

	@Implementation
	protected void postUrl(String url, byte[] postData) {
		lastPost = url + "?" + new String(postData);
		loaded.add(real);
	}

	/** The page loads fine: onPageStarted, then onPageFinished, on each WebView given one since. */
	public static void finishAll() {
		List<WebView> pages = new ArrayList<WebView>(loaded);
		loaded.clear();
		for (WebView web : pages) {
			WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
			String url = Shadows.shadowOf(web).getLastLoadedUrl();
			client.onPageStarted(web, url, null);
			client.onPageFinished(web, url);
		}
	}

	/** The first WebView in the view's tree. */
	public static WebView findWeb(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView web = findWeb(((ViewGroup) view).getChildAt(i));
				if (web != null) {
					return web;
				}
			}
		}
		return null;
	}
}
