/*
 * Picks the next ad provider within a round in three stages: the priority-0 provider, then a
 * weighted random draw over the others' ratios, then the rest in ascending priority. Each
 * nextProvider call advances one stage, resetRound starts a new round, and addCutDown excludes a
 * provider by name from every stage.
 */
package com.galrovel.android.sdk.mutiapi.core;

import android.util.Log;

import com.common.util.Utils;
import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public final class FrequencyController {

	private ArrayList<ProviderBean> providers;
	private ProviderBean priorityProvider;
	private ProviderBean currentProvider;
	private ArrayList<String> cutDownNames;
	private ArrayList<Integer> randomList;
	private int orderIndex;
	private int randomOffset;
	private int state = 0x00;

	private static final int IDLE = 0x00;
	private static final int PRIORITY_INVOKED = 0x123;
	private static final int RANDOM_INVOKED = 0x124;

	public FrequencyController(List<ProviderBean> list) {
		ProviderBean[] sorted = list.toArray(new ProviderBean[0]);
		Arrays.sort(sorted, new Comparator<ProviderBean>() {
			@Override
			public int compare(ProviderBean a, ProviderBean b) {
				return a.getPriority() > b.getPriority() ? 1 : -1;
			}

		});
		providers = new ArrayList<ProviderBean>();
		for (ProviderBean bean : sorted) {
			// Priority 0 takes the first-try slot instead of joining the list; if several have it,
			// the last one seen wins.
			if (bean.getPriority() == 0) {
				priorityProvider = bean;
			} else {
				providers.add(bean);
			}
		}
		buildRandomList();
	}

	// 生成1到100的不重复随机序列
	private void buildRandomList() {
		Random random = new Random(System.currentTimeMillis());
		if (randomList == null) {
			randomList = new ArrayList<Integer>();
		} else {
			randomList.clear();
		}
		// Keeps drawing until it holds 100 distinct values from 1 to 100, which gives a shuffled
		// permutation.
		while (randomList.size() <= 100) {
			int number = random.nextInt(100) + 1;
			if (!randomList.contains(number)) {
				randomList.add(number);
			}
			if (randomList.size() == 100) {
				break;
			}
		}
	}

	public ProviderBean nextProvider() {
		switch (state) {
		case IDLE:
			Log.i("Frequency", "new round");
			state = PRIORITY_INVOKED;
			if (priorityProvider != null
					&& isAvailable(priorityProvider.getProviderName())) {
				currentProvider = priorityProvider;
				Utils.logProvider(priorityProvider, "priority");
			} else {
				// The recursive call finds state already advanced, so a missing or cut-down
				// priority provider falls through to the random draw in the same call.
				currentProvider = nextProvider();
			}
			break;
		case PRIORITY_INVOKED:
			Log.i("Frequency", "priority returned and req random");
			state = RANDOM_INVOKED;
			ProviderBean picked = null;
			if (Utils.isNotEmpty(randomList)) {
				int draw = randomList.get(0);
				boolean matched = false;
				for (ProviderBean bean : providers) {
					// Each provider owns the range (offset, offset + ratio]: with ratios 30, 50,
					// 20 a draw of 45 misses the first (0 to 30), raises offset to 30 and hits the
					// second (30 to 80).
					if (randomOffset < draw
							&& draw <= randomOffset + bean.getRatio()) {
						picked = bean;
						matched = true;
						if (!isAvailable(bean.getProviderName())) {
							// State is already RANDOM_INVOKED here, so this recursion returns the
							// next ordered provider instead.
							picked = nextProvider();
						}
						break;
					} else {
						randomOffset += bean.getRatio();
					}
				}
				// Each draw is used once, hit or miss, and the next one's ranges start from 1 again.
				randomOffset = 0;
				randomList.remove(0);
				if (randomList.size() == 0) {
					// Since the draws survive resetRound, 100 rounds use each value once: with
					// ratios summing to 100 and nothing cut down, each provider is drawn exactly
					// its ratio times.
					buildRandomList();
				}
				// 随机数未落入任何比例区间时按顺序取
				if (!matched) {
					picked = nextProvider();
				}
			} else {
				picked = nextProvider();
			}
			currentProvider = picked;
			Utils.logProvider(currentProvider, "random");
			break;
		case RANDOM_INVOKED:
			Log.i("Frequency", "random failed and req order");
			// currentProvider is left unchanged, so the ordered walk keeps skipping this round's
			// priority or random pick.
			return nextOrderedProvider();
		}
		return currentProvider;
	}

	private boolean isAvailable(String name) {
		if (Utils.isNotEmpty(cutDownNames)) {
			return !cutDownNames.contains(name);
		} else {
			return true;
		}
	}

	private ProviderBean nextOrderedProvider() {
		ProviderBean provider = null;
		while (Utils.isNotEmpty(providers)) {
			// orderIndex grows on every pass, so the walk ends with null once the list is used up;
			// callers must treat null as nothing left this round.
			if (orderIndex >= providers.size()) {
				return null;
			}
			provider = providers.get(orderIndex);
			orderIndex++;
			if (!provider.equals(currentProvider)
					&& isAvailable(provider.getProviderName())) {
				Utils.logProvider(provider, "order");
				return provider;
			}
		}
		return null;
	}

	/**
	 * Without this call, every nextProvider call after the random stage stays in the ordered
	 * branch.
	 */
	public void resetRound() {
		Utils.logDebug("Frequency", "frequency has new round");
		orderIndex = 0;
		state = IDLE;
	}

	public boolean addCutDown(String providerName) {
		if (cutDownNames == null) {
			cutDownNames = new ArrayList<String>();
		}
		boolean result = false;
		if (!cutDownNames.contains(providerName)) {
			cutDownNames.add(providerName);
			Utils.logInfo("Frequency", "add" + providerName
					+ " in cutdownList, and list size is " + cutDownNames.size());
			result = true;
		}
		return result;
	}

	public boolean isAllCutDown() {
		int total = 0;
		if (Utils.isNotEmpty(providers)) {
			total = providers.size() + (priorityProvider != null ? 1 : 0);
		} else {
			total = priorityProvider != null ? 1 : 0;
		}
		// Compares counts only, and an empty cut list never counts as all cut down.
		if (Utils.isNotEmpty(cutDownNames) && cutDownNames.size() >= total) {
			Utils.logInfo("Frequency", "cut down all");
			return true;
		}
		return false;
	}

}
