/*
 * Builds ad adapters for a ProviderBean by turning its name and rt into a class name, loading that
 * class by reflection and calling its (Activity, ProviderBean, GalrovelLayerListener) constructor.
 * One shared instance holds the Activity from its first getInstance call and caches banner,
 * instertitial and media adapters by class name. Splash adapters are built fresh on each call.
 */
package com.galrovel.android.sdk.mutiapi.core;

import android.app.Activity;
import android.util.Log;

import com.common.util.Utils;
import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;
import com.galrovel.android.sdk.mutiapi.listener.BannerLayerAdapter;
import com.galrovel.android.sdk.mutiapi.listener.InstertitialLayerAdapter;
import com.galrovel.android.sdk.mutiapi.listener.MarkerListener;
import com.galrovel.android.sdk.mutiapi.listener.MediaLayerAdapter;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class ProviderFactory {

	private static ProviderFactory instance;

	/**
	 * Keyed by full class name, so every ProviderBean naming the same provider shares one adapter,
	 * built with whichever bean and listener came first.
	 */
	private Map<String, BannerLayerAdapter> bannerAdapters = new HashMap<String, BannerLayerAdapter>();
	private Map<String, InstertitialLayerAdapter> insertitialAdapters = new HashMap<String, InstertitialLayerAdapter>();
	private Map<String, MediaLayerAdapter> mediaAdapters = new HashMap<String, MediaLayerAdapter>();

	private Activity activity;

	private ProviderFactory(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Later calls return the first instance even when passed another Activity; only destroy lets a
	 * new Activity in.
	 */
	public static ProviderFactory getInstance(Activity activity) {
		if (instance == null)
			instance = new ProviderFactory(activity);
		return instance;
	}

	public BannerLayerAdapter createBannerAdapter(ProviderBean pb,
			GalrovelLayerListener listener) {
		if (pb != null) {
			String providerName = pb.getProviderName();
			Utils.logInfo("AdProviderFactory", "create banner impl " + providerName);
			if (Utils.hasText(providerName)) {
				String adapterClassName = "";
				// rt 0 or 1 picks the BannerLayer class under the third package and rt 2 the
				// BannerAdapter class under the adapter package; rt 3 takes the name as a full
				// class name. For example, name abc with rt 2 becomes
				// com.galrovel.android.sdk.mutiapi.adapter.abc.AbcBannerAdapter. Any other rt
				// leaves the name empty.
				if (pb.getRt() == 1 || pb.getRt() == 0) {
					adapterClassName = String.format(
							"com.galrovel.android.sdk.mutiapi.third.%s.%sBannerLayer", providerName,
							capitalize(providerName));
				}
				if (pb.getRt() == 2) {
					adapterClassName = String.format(
							"com.galrovel.android.sdk.mutiapi.adapter.%s.%sBannerAdapter", providerName,
							capitalize(providerName));
				}
				// rt为3时提供商名即为完整类名
				if (pb.getRt() == 3) {
					adapterClassName = providerName;
				}
				// On a cache hit, the pb and listener of this call are not used.
				if (bannerAdapters.containsKey(adapterClassName)
						&& bannerAdapters.get(adapterClassName) != null) {
					return bannerAdapters.get(adapterClassName);
				}
				Object adapter = newAdapter(adapterClassName, pb, listener);
				// An object of the wrong type is neither cached nor returned, so the caller gets
				// null.
				if (adapter != null && adapter instanceof BannerLayerAdapter) {
					bannerAdapters.put(adapterClassName,
							(BannerLayerAdapter) adapter);
					return (BannerLayerAdapter) adapter;
				}
			}
		}
		return null;
	}

	/**
	 * Mirrors createBannerAdapter with Instertitial suffixes and its own cache, so a provider's
	 * banner and instertitial adapters are separate objects.
	 */
	public InstertitialLayerAdapter createInsertitialAdapter(ProviderBean pb,
			GalrovelLayerListener listener) {
		if (pb != null) {
			String providerName = pb.getProviderName();
			Utils.logInfo("AdProviderFactory", "create instertitial impl " + providerName);
			if (Utils.hasText(providerName)) {
				String adapterClassName = "";
				if (pb.getRt() == 1 || pb.getRt() == 0) {
					adapterClassName = String
							.format("com.galrovel.android.sdk.mutiapi.third.%s.%sInstertitialLayer",
									providerName, capitalize(providerName));
				}
				if (pb.getRt() == 2) {
					adapterClassName = String
							.format("com.galrovel.android.sdk.mutiapi.adapter.%s.%sInstertitialAdapter",
									providerName, capitalize(providerName));
				}
				if (pb.getRt() == 3) {
					adapterClassName = providerName;
				}
				if (insertitialAdapters.containsKey(adapterClassName)
						&& insertitialAdapters.get(adapterClassName) != null) {
					InstertitialLayerAdapter adapter = insertitialAdapters
							.get(adapterClassName);
					Utils.logInfo("AdProviderFactory", "instertitital return the adaptor is " + adapter.toString());
					return adapter;
				}
				Object adapter = newAdapter(adapterClassName, pb, listener);
				if (adapter != null && adapter instanceof InstertitialLayerAdapter) {
					insertitialAdapters.put(adapterClassName,
							(InstertitialLayerAdapter) adapter);
					return (InstertitialLayerAdapter) adapter;
				}
			}
		}
		return null;
	}

	/**
	 * Ignores rt and always looks in the adapter package; a name without text leaves the class
	 * name empty.
	 */
	public MediaLayerAdapter createMediaAdapter(ProviderBean pb,
			GalrovelLayerListener listener) {
		if (pb != null) {
			Utils.logInfo("AdProviderFactory", "create media impl " + pb.getProviderName());
			String adapterClassName = "";
			String providerName = pb.getProviderName();
			if (Utils.hasText(providerName)) {
				adapterClassName = String.format(
						"com.galrovel.android.sdk.mutiapi.adapter.%s.%sMediaAdapter",
						providerName, capitalize(providerName));
			}
			if (mediaAdapters.containsKey(adapterClassName)
					&& mediaAdapters.get(adapterClassName) != null) {
				MediaLayerAdapter adapter = mediaAdapters.get(adapterClassName);
				Utils.logInfo("AdProviderFactory", "media return the adapter is " + adapter.toString());
				return adapter;
			}
			Object adapter = newAdapter(adapterClassName, pb, listener);
			if (adapter != null && adapter instanceof MediaLayerAdapter) {
				mediaAdapters
						.put(adapterClassName, (MediaLayerAdapter) adapter);
				return (MediaLayerAdapter) adapter;
			}
		}
		return null;
	}

	/**
	 * Needs a non-null pb, since the name is read before any check, and caches nothing, so each
	 * call builds a new adapter with the given listener.
	 */
	public MarkerListener createSplashAdapter(ProviderBean pb,
			GalrovelLayerListener listener) {
		String providerName = pb.getProviderName();
		Utils.logInfo("AdProviderFactory", "create splash impl " + providerName);
		String adapterClassName = "";
		if (Utils.hasText(providerName)) {
			adapterClassName = String.format(
					"com.galrovel.android.sdk.mutiapi.adapter.%s.%sSplashAdapter", providerName, capitalize(providerName));
		}
		Object adapter = newAdapter(adapterClassName, pb, listener);
		if (adapter != null && adapter instanceof MarkerListener) {
			return (MarkerListener) adapter;
		}
		return null;
	}

	/**
	 * Subtracts 32 from the first char, which maps ASCII a to z onto A to Z, so abc becomes Abc;
	 * the string must be non-empty, and a first char that is not lowercase is shifted as well.
	 */
	private static String capitalize(String s) {
		char[] cs = s.toCharArray();
		cs[0] -= 32;
		return String.valueOf(cs);
	}

	/**
	 * Checked before any constructor lookup, so a class is built only when it implements one of
	 * the four adapter types; this matters for rt 3, where the name comes straight from the bean.
	 */
	private static boolean isAdapterType(Class<?> clazz) {
		return BannerLayerAdapter.class.isAssignableFrom(clazz)
				|| InstertitialLayerAdapter.class.isAssignableFrom(clazz)
				|| MediaLayerAdapter.class.isAssignableFrom(clazz)
				|| MarkerListener.class.isAssignableFrom(clazz);
	}

	private Object newAdapter(String className, ProviderBean pb,
			GalrovelLayerListener listener) {
		try {
			// Passing false defers the class's static initializer until the constructor runs, so a
			// rejected class is never initialized.
			Class<?> clazz = Class.forName(className, false,
					ProviderFactory.class.getClassLoader());
			if (!isAdapterType(clazz)) {
				Utils.logInfo("AdProviderFactory", "not an adapter class " + className);
				return null;
			}
			// Adapters must declare a constructor that takes (Activity, ProviderBean,
			// GalrovelLayerListener).
			Constructor<?> cons = clazz.getDeclaredConstructor(Activity.class,
					ProviderBean.class, GalrovelLayerListener.class);
			cons.setAccessible(true);
			return cons.newInstance(activity, pb, listener);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException(
					"error reflect provider adatper , make sure you project add the provider adapter jar");
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new RuntimeException(
					"error reflect provider adatper , maybe your third sdk not add to your project");
		}
		return null;
	}

	public void destroy() {
		Log.i("AdProviderFactory", "on destroy ");
		// Clearing instance makes the next getInstance build a new factory with empty caches and
		// the Activity it is given.
		instance = null;
		if (bannerAdapters != null && bannerAdapters.size() > 0)
			bannerAdapters.clear();
		if (insertitialAdapters != null && insertitialAdapters.size() > 0)
			insertitialAdapters.clear();
	}

}
