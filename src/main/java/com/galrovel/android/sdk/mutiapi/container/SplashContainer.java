/*
 * A FrameLayout used as the splash container; it keeps the listener given to
 * setOnContainerClickListener in a field and, for ACTION_UP and every other action alike, returns
 * FrameLayout's own interception result, so it never changes how touches reach its children.
 */
package com.galrovel.android.sdk.mutiapi.container;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 开屏容器
 */
public final class SplashContainer extends FrameLayout {

    public interface ContainerClickListener {
    }

    @SuppressWarnings("unused")
	private ContainerClickListener containerClickListener;

    public SplashContainer(Context context) {
        super(context);
    }

    public final void setOnContainerClickListener(ContainerClickListener listener) {
        containerClickListener = listener;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() != MotionEvent.ACTION_UP) {
			return super.onInterceptTouchEvent(ev);
		}
        return super.onInterceptTouchEvent(ev);
    }

}
