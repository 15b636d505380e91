package com.galrovel.android.sdk.mutiapi.anim;

import android.content.Context;
import android.view.animation.TranslateAnimation;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the banner's slide animations: "inanim" brings a view in from the right, "outanim" takes
 * one out to the left, each over the given distance and duration.
 */
public final class AnimationFactory {
	private static AnimationFactory instance;

	private AnimationFactory() {
	}

	public static AnimationFactory getInstance(Context context) {
		// The context is not kept; every call gives the same instance.
		if (instance == null) {
			instance = new AnimationFactory();
		}
		return instance;
	}

	public Map<String, TranslateAnimation> getanimation(int distance, long duration) {
		// New animations on each call, in pixels: with distance 720 and duration 300, "inanim"
		// moves from 720 px right to 0 and "outanim" from 0 to 720 px left, each over 300 ms.
		Map<String, TranslateAnimation> animations = new HashMap<String, TranslateAnimation>();
		TranslateAnimation in = new TranslateAnimation(distance, 0, 0, 0);
		in.setDuration(duration);
		TranslateAnimation out = new TranslateAnimation(0, -distance, 0, 0);
		out.setDuration(duration);
		animations.put("inanim", in);
		animations.put("outanim", out);
		return animations;
	}
}
