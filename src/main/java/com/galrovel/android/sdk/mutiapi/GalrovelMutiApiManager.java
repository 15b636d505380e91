/*
 * Runs banner, interstitial and media ad layers. initApi registers network and download receivers
 * and then fetches a home config, which gives each layer a FrequencyController that hands out
 * providers one at a time; ProviderFactory builds an adapter for each chosen provider. Every
 * adapter reports back through the one layerListener built in the constructor. That listener
 * reports to the home server, forwards to the caller's listener and either moves to the next
 * provider or resets the round. When a round runs out of providers, retryHandler starts the next
 * round after the config's interval. The host must relay onResume, onPause and onDestroy, which
 * reach every adapter ever created and replay prepares that were deferred while paused.
 */
package com.galrovel.android.sdk.mutiapi;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.common.util.CommonUtils;
import com.galrovel.android.sdk.mutiapi.anim.AnimationFactory;
import com.galrovel.android.sdk.mutiapi.bean.HomeBean;
import com.galrovel.android.sdk.mutiapi.bean.MediaStatusCode;
import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;
import com.galrovel.android.sdk.mutiapi.config.Switches;
import com.galrovel.android.sdk.mutiapi.config.UrlConfig;
import com.galrovel.android.sdk.mutiapi.receiver.DownloadReceiver;
import com.galrovel.android.sdk.mutiapi.receiver.NetworkChangeReceiver;
import com.galrovel.android.sdk.mutiapi.request.HomeServerRequest;
import com.galrovel.android.sdk.mutiapi.http.HttpRequester;
import com.galrovel.android.sdk.mutiapi.listener.BannerLayerAdapter;
import com.galrovel.android.sdk.mutiapi.listener.HomeDataListener;
import com.galrovel.android.sdk.mutiapi.listener.InstertitialLayerAdapter;
import com.galrovel.android.sdk.mutiapi.listener.MediaLayerAdapter;
import com.galrovel.android.sdk.mutiapi.listener.SimpleCallback;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;
import com.galrovel.android.sdk.mutiapi.observer.DownloadNotifier;
import com.galrovel.android.sdk.mutiapi.core.FrequencyController;
import com.galrovel.android.sdk.mutiapi.core.ProviderFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class GalrovelMutiApiManager {

	/**
	 * Its callback starts requestHomeConfig when HttpRequester fires it; initApi calls
	 * requestLocation on it when no cached location qualifies.
	 */
	private HttpRequester initializer;

	private Activity activity;

	/**
	 * Receivers are registered and unregistered on this context, and preferences and network
	 * checks go through it.
	 */
	private Context appContext;

	/**
	 * Starts true so prepares work before the first onResume; while false, prepareBanner and
	 * prepareInstertitial only set their deferred flags.
	 */
	private boolean resumed = true;

	private GalrovelLayerListener layerListener;

	private BannerLayerAdapter bannerLayer;
	private InstertitialLayerAdapter instertitialLayer;
	/**
	 * The newest adapter per layer. Interstitial and media callbacks are matched against its
	 * provider name, so callbacks from older adapters cannot reset or advance the round.
	 */
	private MediaLayerAdapter mediaLayer;

	private FrequencyController bannerProviders;
	private FrequencyController instertitialProviders;
	/**
	 * Null until the home config lists providers for that layer, and null again after onDestroy;
	 * the prepare paths and retry cases skip work while null.
	 */
	private FrequencyController mediaProviders;

	private NetworkChangeReceiver networkReceiver;
	private BroadcastReceiver downloadReceiver;

	private HomeServerRequest homeRequester;
	private ViewGroup bannerContainer;

	/**
	 * Kept so onDestroy can cancel the last banner animations.
	 */
	private TranslateAnimation outAnimation, inAnimation;

	// 547 brings a new banner view to show, 561 an old one to remove after its out animation
	private Handler bannerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 547) {
				FrameLayout webView = (FrameLayout) msg.obj;
				if (bannerContainer != null) {
					// Animations are built for a 320 dp travel and 1500 ms, then read by the keys
					// "outanim" and "inanim".
					Map<String, TranslateAnimation> animations = AnimationFactory
							.getInstance(appContext).getanimation(
									CommonUtils.dip2px(appContext, 320), 1500);
					final FrameLayout removeWeb;

					// Only the child at index 0 is treated as the outgoing banner. Its removal is
					// delayed by the out animation's duration through message 561, so it stays in
					// place while sliding out.
					if (bannerContainer.getChildCount() > 0) {
						removeWeb = (FrameLayout) bannerContainer.getChildAt(0);
						outAnimation = animations.get("outanim");
						removeWeb.setAnimation(outAnimation);
						outAnimation.start();

						Message removeMsg = Message.obtain();
						removeMsg.what = 561;
						removeMsg.obj = removeWeb;
						bannerHandler.sendMessageDelayed(removeMsg,
								outAnimation.getDuration());

						// A hidden container does not play the animation, so the old view is
						// removed at once instead of waiting.
						if (bannerContainer.getVisibility() == View.GONE
								|| bannerContainer.getVisibility() == View.INVISIBLE) {
							Log.e("MutiApi",
									"banner is dismiss animation not run remove");
							removeBannerView(removeWeb);
						}
					}
					CommonUtils.logD("MutiApi", "banner layer add new web "
							+ webView.toString());
					// Index 0 is drawn first, so the new view sits under the outgoing one while
					// that one slides away.
					bannerContainer.addView(webView, 0);
					
					inAnimation = animations.get("inanim");
					webView.setAnimation(inAnimation);
					inAnimation.start();
				}
			}

			if (msg.what == 561) {
				removeBannerView((FrameLayout) msg.obj);
			}
		}
	};

	/**
	 * Set when the home request returns no data with outLimit; after that, network recovery (803)
	 * restarts the layers instead of asking for the config again.
	 */
	private boolean homeFailed = false;

	/**
	 * Every adapter ever created, deduplicated with contains, so lifecycle calls also reach
	 * adapters that are no longer current.
	 */
	private List<BannerLayerAdapter> bannerLayers = new ArrayList<>();
	private List<InstertitialLayerAdapter> instertitialLayers = new ArrayList<>();
	private List<MediaLayerAdapter> mediaLayers = new ArrayList<MediaLayerAdapter>();

	// 529/546/563 start the next banner/instertitial/media round, 803 comes from the network receiver
	private Handler retryHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 529:
				CommonUtils.logD("MutiApi", "banner ready to next round");
				// A retry round is skipped once every provider of the layer is cut down.
				if (bannerProviders != null && !bannerProviders.isAllCutDown()) {
					prepareBanner(false);
				}
				break;
			case 546:
				CommonUtils.logD("MutiApi", "instertitial ready to next round");
				if (instertitialProviders != null
						&& !instertitialProviders.isAllCutDown()) {
					prepareInstertitial();
				}
				break;
			case 563:
				CommonUtils.logD("MutiApi", "media ready to next round");
				if (mediaProviders != null && !mediaProviders.isAllCutDown()) {
					CommonUtils.logV("MutiDebug", "handler");
					prepareMedia();
				}
				break;
			case 803:
				// With no config yet, network recovery fetches it; otherwise it restarts the
				// layers, the banner only if the caller asked for banners.
				if (null == homeBean && !homeFailed) {
					requestHomeConfig();
				} else {
					if (bannerRequestedOutside) {
						prepareBanner(false);
					}
					prepareInstertitial();
					prepareMedia();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Cleared by hideBanner; while it is false, prepareBanner only sets bannerPrepareQueued, which
	 * showBanner replays.
	 */
	private boolean bannerVisible = true;
	private boolean bannerPauseDeferred = false;
	private boolean instertitialPauseDeferred = false;
	private boolean bannerPrepareQueued = false;
	// called by outside
	private boolean bannerRequestedOutside = false;

	/**
	 * Cleared by every onLayerPrepared callback and set after each banner request is issued. When
	 * a round runs out, true waits one interval and false starts the next round at once.
	 */
	private boolean bannerReady = true;

	/**
	 * Default retry limits passed to each provider through setLimit; the home config replaces them
	 * only with positive values.
	 */
	private int bannerRetryLimit = 3;
	private int instertitialRetryLimit = 3;
	private int mediaRetryLimit = 3;

	/**
	 * Assigned before any controller is built, so the interval reads in the prepare paths and in
	 * onLayerPrepared find it set.
	 */
	private HomeBean homeBean;

	/**
	 * The caller's onIncentive fires only after both the dismiss and the incentive callbacks have
	 * arrived, in either order; both flags are then reset.
	 */
	private boolean mediaDismissed;
	private boolean incentiveGranted;

	protected GalrovelMutiApiManager(Activity mainActivity,
			GalrovelLayerListener listener, boolean bannerEnabled, int httpType) {
		super();
		activity = mainActivity;
		appContext = mainActivity.getApplicationContext();
		// httpType 801 and 800 choose the server URL; any other value leaves UrlConfig.serverUrl
		// unchanged.
		if (httpType == 801) {
			UrlConfig.serverUrl = "https://os.adserver.example/newpoly_over.php";
		}
		if (httpType == 800) {
			UrlConfig.serverUrl = "https://os.adserver.example/newpoly.php";
		}
		initializer = new HttpRequester(mainActivity.getApplicationContext(),
				new SimpleCallback() {

					@Override
					public void onEvent() {
						requestHomeConfig();
					}
				});
		Switches.sdkEnabled = bannerEnabled;
		layerListener = new GalrovelLayerListener() {

			@Override
			public void onLayerPrepared(int layer, String providerName,
					String time) {
				bannerReady = false;
				// Media is forwarded below, and only when it comes from the current
				// media adapter.
				if (listener != null && layer != GalrovelLayerListener.LAYER_TYPE_MEDIA) {
					listener.onLayerPrepared(layer, providerName, time);
				}
				if (homeRequester != null) {
					homeRequester.reportApply(providerName, layer + "", "0",
							"5", time);
				}
				// A prepared banner schedules the next round after the banner interval in seconds,
				// e.g. 30 gives 30000 ms, so banners rotate; resetRound starts the provider order
				// over.
				if (layer == GalrovelLayerListener.LAYER_TYPE_BANNER) {
					retryHandler.sendEmptyMessageDelayed(
							529, homeBean
									.getBanner().getInterval() * 1000);
					if (bannerProviders != null) {
						bannerProviders.resetRound();
						reportLayerStatus(layer, true);
					}
				}
				// Only the current adapter's provider, or any provider when no adapter exists yet,
				// may reset the round.
				if (layer == GalrovelLayerListener.LAYER_TYPE_INSTERTITIAL) {
					if (instertitialLayer == null
							|| instertitialLayer.getProviderName().equals(
									providerName)) {
						if (instertitialProviders != null) {
							instertitialProviders.resetRound();
							reportLayerStatus(layer, true);
						}
					}
				}
				if (layer == GalrovelLayerListener.LAYER_TYPE_MEDIA) {
					if (mediaLayer == null
							|| mediaLayer.getProviderName().equals(providerName)) {
						if (listener != null) {
							listener.onLayerPrepared(layer, providerName, time);
						}
						if (mediaProviders != null) {
							mediaProviders.resetRound();
							reportLayerStatus(layer, true);
						}
					}
				}
			}

			@Override
			public void onLayerPreparedFailed(int layer, String providerName,
					int code, String time) {
				if (listener != null && layer != GalrovelLayerListener.LAYER_TYPE_MEDIA) {
					listener.onLayerPreparedFailed(layer, providerName, code,
							time);
				}
				// ERROR_NO_NETWORK is neither reported nor retried, so the layer is not advanced.
				if (code != GalrovelLayerListener.ERROR_NO_NETWORK) {
					if (homeRequester != null) {
						// ERROR_OUT_LIMIT means the provider is unusable. It is cut down from the
						// controller rather than reported as a plain failed apply.
						if (code == GalrovelLayerListener.ERROR_OUT_LIMIT) {
							reportLayerFailure(layer, providerName, time);
						} else {
							homeRequester.reportApply(providerName, layer + "",
									"1", code + "", time);
						}
					}
					// Any failure other than no-network asks for the next banner provider at once.
					// For ERROR_OUT_LIMIT, reportLayerFailure has already cut the provider from
					// the controller, but only when homeRequester exists.
					if (layer == GalrovelLayerListener.LAYER_TYPE_BANNER) {
						prepareBanner(false);
					}
					if (layer == GalrovelLayerListener.LAYER_TYPE_INSTERTITIAL) {
						if (instertitialLayer == null
								|| instertitialLayer.getProviderName().equals(
										providerName)) {

							Log.e("MutiDebug", "prepared fialed to call next interstitial "
									+ providerName);
							prepareInstertitial();
						}
					}
					if (layer == GalrovelLayerListener.LAYER_TYPE_MEDIA) {
						if (mediaLayer == null
								|| mediaLayer.getProviderName().equals(
										providerName)) {
							// Media failures reach the caller's listener only here, and only for
							// the current adapter, because the forward above skips media.
							if (listener != null) {
								listener.onLayerPreparedFailed(layer,
										providerName, code, time);
							}
							prepareMedia();
						}
					}
				}

			}

			@Override
			public void onLayerExposure(int layer, String providerName,
					String time) {
				if (listener != null) {
					listener.onLayerExposure(layer, providerName, time);
				}
				if (homeRequester != null) {
					homeRequester.reportExhibition(providerName, layer + "",
							System.currentTimeMillis() + "", time);
				}
			}

			@Override
			public void onLayerClick(int layer, String providerName,
					double xAxis, double yAxis, String time) {
				if (listener != null) {
					listener.onLayerClick(layer, providerName, xAxis, yAxis,
							time);
				}
				if (homeRequester != null) {
					homeRequester.reportClick(providerName, layer + "",
							System.currentTimeMillis() + "", xAxis + "", yAxis
									+ "", time);
				}
			}

			@Override
			public void onLayerDismiss(int layer, String providerName,
					String time) {
				if (listener != null) {
					listener.onLayerDismiss(layer, providerName, time);
				}
				// Dismissing the current interstitial loads the next one, so another is ready for
				// the next show call.
				if (layer == GalrovelLayerListener.LAYER_TYPE_INSTERTITIAL) {
					if (instertitialLayer == null
							|| instertitialLayer.getProviderName().equals(
									providerName)) {
						Log.e("MutiDebug",
								"dismiss to call next interstitial "+providerName);
						prepareInstertitial();
					}
				}
				if (layer == GalrovelLayerListener.LAYER_TYPE_MEDIA) {
					if (mediaLayer == null
							|| mediaLayer.getProviderName().equals(providerName)) {
						Log.e("MutiDebug", "dismiss");
						// The flag is set before both flags are tested, so the incentive fires
						// here if onIncentive came first; the next media is then prepared.
						mediaDismissed = true;
						if (mediaDismissed && incentiveGranted) {
							if (listener != null) {
								listener.onIncentive();
							}
							mediaDismissed = false;
							incentiveGranted = false;
						}
						prepareMedia();
					}
				}
			}

			@Override
			public void onIncentive() {
				incentiveGranted = true;
				if (mediaDismissed && incentiveGranted) {
					if (listener != null) {
						listener.onIncentive();
					}
					mediaDismissed = false;
					incentiveGranted = false;
				}
			}
		};
	}

	/**
	 * This cuts a provider out of the layer's controller. The apply report is sent only when
	 * addCutDown returns true, so a provider that is cut down again is not reported twice. Layers
	 * other than banner, interstitial and media are ignored.
	 */
	protected final void reportLayerFailure(int layer, String providerName,
			String time) {
		if (layer == GalrovelLayerListener.LAYER_TYPE_BANNER) {
			if (bannerProviders != null) {
				if (bannerProviders.addCutDown(providerName)) {
					if (homeRequester != null) {
						homeRequester.reportApply(providerName, layer + "", "1",
								"3", time);
					}
				}
			}
		}
		if (layer == GalrovelLayerListener.LAYER_TYPE_INSTERTITIAL) {
			if (instertitialProviders != null) {
				if (instertitialProviders.addCutDown(providerName)) {
					if (homeRequester != null) {
						homeRequester.reportApply(providerName, layer + "", "1",
								"3", time);
					}
				}
			}
		}
		if (layer == GalrovelLayerListener.LAYER_TYPE_MEDIA) {
			if (mediaProviders != null) {
				if (mediaProviders.addCutDown(providerName)) {
					if (homeRequester != null) {
						homeRequester.reportApply(providerName, layer + "", "1",
								"3", time);
					}
				}
			}
		}

	}

	/**
	 * The checks run in order: paused sets bannerPauseDeferred, hidden sets bannerPrepareQueued,
	 * and no network or no controller does nothing. outsideRequest true records that the caller
	 * wants banners, which config arrival and network recovery honour.
	 */
	protected final void prepareBanner(boolean outsideRequest) {
		if (outsideRequest) {
			bannerRequestedOutside = true;
		}
		if (resumed) {
			if (bannerVisible) {
				if (CommonUtils.isNetworkAvailable(appContext)) {
					if (bannerProviders != null) {
						ProviderBean provider = bannerProviders.nextProvider();
						// A null provider ends the round: the next round is scheduled, resetRound
						// starts the order again and a failed-round status is reported.
						if (null == provider) {
							if (bannerReady) {
								retryHandler
										.sendEmptyMessageDelayed(
												529,
												homeBean.getBanner()
														.getInterval() * 1000);
							} else {
								retryHandler
										.sendEmptyMessage(529);
							}
							bannerProviders.resetRound();
							reportLayerStatus(GalrovelLayerListener.LAYER_TYPE_BANNER, false);
						} else {
							CommonUtils.logI("MutiApi",
									"banner next provider is "
											+ provider.getProviderName());
							provider.setLimit(bannerRetryLimit);
							bannerLayer = ProviderFactory.getInstance(activity)
									.createBannerAdapter(provider, layerListener);
							if (null != bannerLayer) {
								if (!bannerLayers.contains(bannerLayer)) {
									CommonUtils.logV("MutiApi",
											"add banner adapter is "
													+ bannerLayer.toString());
									bannerLayers.add(bannerLayer);
								}
								// The adapter receives bannerHandler, whose 547 case adds a posted
								// view to the container, and then the shared download observer.
								bannerLayer.requesteBannerLayer(bannerHandler);
								bannerLayer.registerObserver(observer);
								bannerReady = true;
							} else {
								Log.e("MutiDebug", "banner adapter  is null");
								if (layerListener != null) {
									// A missing adapter is treated as ERROR_OUT_LIMIT, which cuts
									// the provider down and moves on.
									layerListener
											.onLayerPreparedFailed(
													GalrovelLayerListener.LAYER_TYPE_BANNER,
													provider.getProviderName(),
													GalrovelLayerListener.ERROR_OUT_LIMIT, "sdk");
								}
							}
						}
					}
				}
			} else {
				bannerPrepareQueued = true;
			}
		} else {
			bannerPauseDeferred = true;
			CommonUtils.logD("MutiApi", "call prepared banner in pause");
		}
	}

	/**
	 * Same order as prepareBanner but with no visibility check; a null provider always waits one
	 * interstitial interval before the next round.
	 */
	protected final void prepareInstertitial() {
		if (!resumed) {
			instertitialPauseDeferred = true;
			CommonUtils.logD("MutiApi", "call prepared instertitial in pause");
			return;
		}
		if (CommonUtils.isNetworkAvailable(appContext) && instertitialProviders != null) {
			ProviderBean provider = instertitialProviders.nextProvider();
			if (null == provider) {
				retryHandler.sendEmptyMessageDelayed(
						546, homeBean
								.getInstertitial().getInterval() * 1000);
				instertitialProviders.resetRound();
				reportLayerStatus(GalrovelLayerListener.LAYER_TYPE_INSTERTITIAL, false);
			} else {
				CommonUtils.logI("MutiApi",
						"instertitial next provider is "
								+ provider.getProviderName());
				provider.setLimit(instertitialRetryLimit);
				instertitialLayer = ProviderFactory.getInstance(activity)
						.createInsertitialAdapter(provider, layerListener);
				if (null != instertitialLayer) {
					if (!instertitialLayers.contains(instertitialLayer)) {
						instertitialLayers.add(instertitialLayer);
					}
					instertitialLayer.requestInstertitialLayer();
					instertitialLayer.registerObserver(observer);
				} else {
					if (layerListener != null)
						layerListener.onLayerPreparedFailed(
								GalrovelLayerListener.LAYER_TYPE_INSTERTITIAL,
								provider.getProviderName(),
								GalrovelLayerListener.ERROR_OUT_LIMIT, "sdk");
				}
			}
		}
	}

	/**
	 * Returns early once today's media limit is reached. The provider choice runs on the UI
	 * thread, and there is no pause deferral, so media is prepared even while paused.
	 */
	protected final void prepareMedia() {
		if (isMediaLimitReached()) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (CommonUtils.isNetworkAvailable(appContext) && mediaProviders != null) {
					ProviderBean provider = mediaProviders.nextProvider();
					if (null == provider) {
						retryHandler
								.sendEmptyMessageDelayed(
										563,
										homeBean.getMedia().getInterval() * 1000);
						mediaProviders.resetRound();
						reportLayerStatus(GalrovelLayerListener.LAYER_TYPE_MEDIA, false);
					} else {
						CommonUtils.logI("MutiApi",
								"media next provider is "
										+ provider.getProviderName());
						provider.setLimit(mediaRetryLimit);
						mediaLayer = ProviderFactory.getInstance(activity)
								.createMediaAdapter(provider, layerListener);
						if (null != mediaLayer) {
							if (!mediaLayers.contains(mediaLayer)) {
								mediaLayers.add(mediaLayer);
							}
							mediaLayer.requestMediaLayer();
						} else {
							Log.e("MutiApi", "media adapter is null");
							if (layerListener != null) {
								layerListener.onLayerPreparedFailed(
										GalrovelLayerListener.LAYER_TYPE_MEDIA,
										provider.getProviderName(),
										GalrovelLayerListener.ERROR_OUT_LIMIT, "sdk");
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Reports a layer-level result under a fixed name with "sdk" as the time; prepared true and
	 * false send different status codes.
	 */
	private void reportLayerStatus(int layer, boolean prepared) {
		if (homeRequester != null) {
			if (prepared) {
				homeRequester.reportApply("muti_api_3.1.2", layer
						+ "", "0", "5", "sdk");
			} else {
				homeRequester.reportApply("muti_api_3.1.2", layer
						+ "", "1", "2", "sdk");
			}
		}
	}

	/**
	 * Returns false when no interstitial adapter has been created yet.
	 */
	protected final boolean showInstertitial(Activity activity) {
		boolean success = false;
		if (instertitialLayer != null) {
			success = instertitialLayer.showInstertitialLayer(activity);
		}
		return success;
	}

	/**
	 * Never returns null: OUTLIMIT when today's limit is reached, NOTPREPARED when there is no
	 * adapter or showMedia fails, SHOW otherwise. A successful show increments media_played and
	 * stamps media_last_long, which isMediaLimitReached and isNewDay read.
	 */
	protected final MediaStatusCode showMedia(Activity activity) {
		MediaStatusCode status = null;
		if (isMediaLimitReached()) {
			status = MediaStatusCode.OUTLIMIT;
		} else {
			if (mediaLayer != null) {
				if (mediaLayer.showMedia(activity)) {
					status = MediaStatusCode.SHOW;
					int playedTimes = CommonUtils.readInt(appContext,
							"media_played", 0);
					playedTimes++;
					CommonUtils.saveInt(appContext, "media_played", playedTimes);
					CommonUtils.saveLong(appContext, "media_last_long",
							System.currentTimeMillis());
				} else {
					status = MediaStatusCode.NOTPREPARED;
				}
			} else {
				status = MediaStatusCode.NOTPREPARED;
			}
		}
		return status;
	}

	/**
	 * Compares dates as yyyyMMdd integers, so a later calendar day is a larger number and any time
	 * on the same day returns false. With no saved time, the default 0 formats as the epoch date,
	 * so the first check returns true. A formatting or parse failure returns false.
	 */
	private boolean isNewDay() {
		long initlong = CommonUtils.readLong(appContext, "media_last_long", 0L);
		long nowlong = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		try {
			int dateinit = Integer.valueOf(format.format(new Date(initlong)));
			int datenow = Integer.valueOf(format.format(new Date(nowlong)));
			if (datenow > dateinit) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * On a new day this only zeroes media_played and returns false without checking the limit.
	 * media_last_long is not updated here, so calls keep taking this branch until showMedia or a
	 * new config saves the time. media_limit defaults to 0, so with no saved limit 0 >= 0 blocks
	 * media; with a limit of 3, 3 plays block it and 2 do not.
	 */
	private boolean isMediaLimitReached() {
		boolean limitTag = false;
		if (isNewDay()) {
			CommonUtils.saveInt(appContext, "media_played", 0);
		} else {
			int playedTimes = CommonUtils.readInt(appContext, "media_played", 0);
			int maxPlay = CommonUtils.readInt(appContext, "media_limit", 0);
			Log.i("MutiApi", "played times " + playedTimes
					+ "   max is   " + maxPlay);
			if (playedTimes >= maxPlay) {
				limitTag = true;
			}
		}
		return limitTag;
	}

	protected final void setBannerContainer(ViewGroup container) {
		bannerContainer = container;
	}

	/**
	 * Hiding also makes later prepareBanner calls queue until showBanner.
	 */
	protected final void hideBanner() {
		if (bannerContainer != null) {
			bannerContainer.setVisibility(View.GONE);
		}
		bannerVisible = false;
	}

	/**
	 * The queued prepare runs only after bannerVisible is true again; otherwise prepareBanner
	 * would just queue it again.
	 */
	protected final void showBanner() {
		if (bannerContainer != null) {
			bannerContainer.setVisibility(View.VISIBLE);
		}
		bannerVisible = true;
		if (bannerPrepareQueued) {
			CommonUtils.logD("MutiApi", "banner resume call prepared banner ");
			bannerPrepareQueued = false;
			prepareBanner(false);
		}
	}

	/**
	 * Creates the observer and both receivers used by later adapters, so it must run before any
	 * prepare. It builds a WebView, which Android requires on the UI thread.
	 */
	protected final void initApi() {
		String httpUserAgent = new WebView(appContext).getSettings()
				.getUserAgentString();
		CommonUtils.saveString(appContext, "userAgent", httpUserAgent);
		CommonUtils.logI("MutiApi", "api prepared work");
		CommonUtils.saveLong(appContext, "initlong", System.currentTimeMillis());
		observer = new DownloadNotifier();
		networkReceiver = new NetworkChangeReceiver(retryHandler, appContext);
		IntentFilter networkFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		networkFilter.setPriority(1000);
		appContext.registerReceiver(networkReceiver, networkFilter);
		IntentFilter filter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addAction(DownloadReceiver.ACTION_DOWNLOAD_BEGIN);
		downloadReceiver = new DownloadReceiver(observer);
		appContext.registerReceiver(downloadReceiver, filter);
		SharedPreferences sharePreferences = appContext
				.getSharedPreferences("api_info", Context.MODE_PRIVATE);
		// The home config is requested directly only when update_new is set in api_info and both
		// province and city are cached; otherwise location is requested first.
		boolean needUpdate = sharePreferences.getBoolean("update_new", false);
		if (needUpdate && CommonUtils.containsKey(appContext, "province")
				&& CommonUtils.containsKey(appContext, "city")) {
			requestHomeConfig();
		} else {
			initializer.requestLocation();
		}
	}

	/**
	 * Each call takes the shared HomeServerRequest instance and replaces its listener before
	 * requesting. The callback then fills homeBean and builds a controller for each layer whose
	 * provider list is non-empty.
	 */
	private void requestHomeConfig() {
		CommonUtils.logD("MutiApi", "request home server to init");
		homeRequester = HomeServerRequest.getInstance(appContext);
		HomeDataListener listener = new HomeDataListener() {

			@Override
			public void onHomeData(HomeBean home, boolean outLimit) {
				if (home != null) {
					homeBean = home;
					CommonUtils.saveString(appContext, "device_ip", home.getReqip());
					if (home != null) {
						if (home.getBanner() != null) {
							int retryLimit = home.getBanner().getRetrylimit();
							if (retryLimit > 0) {
								bannerRetryLimit = retryLimit;
							}
							Switches.debugMode = home.getBanner().isXoff();
							if (CommonUtils.isNotEmpty(home.getBanner().getProviders())) {
								bannerProviders = new FrequencyController(home
										.getBanner().getProviders());
								// The banner starts only if the caller already asked with
								// prepareBanner(true); interstitial and media below start on their
								// own.
								if (bannerRequestedOutside) {
									CommonUtils.logD("MutiApi",
											"outside not call prepared banner,  so don't prepared auto");
									prepareBanner(false);
								}
							}
						}

						if (home.getInstertitial() != null) {

							int instertitialLimit = home.getInstertitial()
									.getRetrylimit();
							if (instertitialLimit > 0) {
								instertitialRetryLimit = instertitialLimit;
							}
							Switches.bannerEnabled = home.getInstertitial()
									.isXoff();
							if (CommonUtils.isNotEmpty(home.getInstertitial().getProviders())) {
								instertitialProviders = new FrequencyController(
										home.getInstertitial().getProviders());
								prepareInstertitial();
							}
						}

						if (home.getMedia() != null) {
							// Saving the config time as media_last_long keeps a fresh config from
							// counting as a new day until the date changes, so a new day's count
							// starts here first.
							int maxMediaTime = home.getMedia().getMvlimit();
							CommonUtils.saveInt(appContext, "media_limit",
									maxMediaTime);
							if (isNewDay()) {
								CommonUtils.saveInt(appContext, "media_played", 0);
							}
							CommonUtils.saveLong(appContext, "media_last_long",
									System.currentTimeMillis());
							int mediaLimit = home.getMedia().getRetrylimit();
							if (mediaLimit > 0) {
								mediaRetryLimit = mediaLimit;
							}
							if (CommonUtils.isNotEmpty(home.getMedia().getProviders())) {
								mediaProviders = new FrequencyController(home
										.getMedia().getProviders());
								prepareMedia();
							}
						}

					}

				} else {
					// A null config without outLimit leaves homeFailed false, so the next network
					// change (803) asks again.
					if (outLimit) {
						homeFailed = true;
					}
				}
			}
		};
		homeRequester.setListener(listener);
		homeRequester.requestHomeData();
	}

	/**
	 * Deferred prepares are replayed before the adapters are resumed, and each flag is cleared
	 * after its prepare call.
	 */
	protected final void onResume() {
		CommonUtils.logD("MutiApi", "onResume");
		resumed = true;
		if (bannerPauseDeferred) {
			prepareBanner(false);
			bannerPauseDeferred = false;
		}
		if (instertitialPauseDeferred) {
			prepareInstertitial();
			instertitialPauseDeferred = false;
		}
		if (CommonUtils.isNotEmpty(bannerLayers)) {
			for (BannerLayerAdapter banner : bannerLayers) {
				banner.onResume();
			}
		}
		if (CommonUtils.isNotEmpty(instertitialLayers)) {
			for (InstertitialLayerAdapter instertitial : instertitialLayers) {
				instertitial.onResume();
			}
		}
		if (CommonUtils.isNotEmpty(mediaLayers)) {
			for (MediaLayerAdapter media : mediaLayers) {
				media.onResume();
			}
		}
	}

	/**
	 * Only flips resumed and pauses adapters. Pending retry messages still fire; the banner and
	 * interstitial prepares they trigger then set their deferred flags.
	 */
	protected final void onPause() {
		CommonUtils.logD("MutiApi", "onPause");
		resumed = false;
		if (CommonUtils.isNotEmpty(bannerLayers)) {
			for (BannerLayerAdapter banner : bannerLayers) {
				banner.onPause();
			}
		}
		if (CommonUtils.isNotEmpty(instertitialLayers)) {
			for (InstertitialLayerAdapter instertitial : instertitialLayers) {
				instertitial.onPause();
			}
		}
		if (CommonUtils.isNotEmpty(mediaLayers)) {
			for (MediaLayerAdapter media : mediaLayers) {
				media.onPause();
			}
		}
	}

	/**
	 * Created in initApi and passed both to DownloadReceiver and to each banner and interstitial
	 * adapter through registerObserver.
	 */
	private DownloadNotifier observer;

	/**
	 * Unregisters the receivers on the context they were registered on and nulls the controllers
	 * so retry cases do nothing. It then drops pending rounds before destroying every adapter, the
	 * factory and the banner animations.
	 */
	protected final void onDestroy() {
		Log.i("MutiApi", "on destory");
		if (networkReceiver != null) {
			appContext.getApplicationContext().unregisterReceiver(
					networkReceiver);
		}
		if (downloadReceiver != null) {
			appContext.getApplicationContext().unregisterReceiver(
					downloadReceiver);
		}
		if (homeRequester != null) {
			homeRequester.destroy();
		}
		bannerProviders = instertitialProviders = mediaProviders = null;
		removeRetryMessage(529);
		removeRetryMessage(546);
		removeRetryMessage(563);
		if (bannerContainer != null) {
			bannerContainer.removeAllViews();
		}
		if (CommonUtils.isNotEmpty(bannerLayers)) {
			for (BannerLayerAdapter banner : bannerLayers) {
				banner.onDestroy();
			}
		}
		if (CommonUtils.isNotEmpty(instertitialLayers)) {
			for (InstertitialLayerAdapter instertitial : instertitialLayers) {
				instertitial.onDestroy();
			}
		}
		if (CommonUtils.isNotEmpty(mediaLayers)) {
			for (MediaLayerAdapter media : mediaLayers) {
				media.onDestroy();
			}

		}
		ProviderFactory.getInstance(activity).destroy();
		TranslateAnimation[] animations = { outAnimation, inAnimation };
		for (TranslateAnimation animation : animations) {
			if (animation != null) {
				animation.cancel();
			}
		}
	}

	/**
	 * Only retryHandler messages are removed here.
	 */
	private void removeRetryMessage(int message) {
		if (retryHandler != null) {
			if (retryHandler.hasMessages(message)) {
				retryHandler.removeMessages(message);
			}
		}
	}

	/**
	 * The frame's children are cleared before the frame is detached from the container.
	 */
	private void removeBannerView(ViewGroup webView) {
		webView.removeAllViews();
		if (bannerContainer != null) {
			bannerContainer.removeView(webView);
		}
	}

}
