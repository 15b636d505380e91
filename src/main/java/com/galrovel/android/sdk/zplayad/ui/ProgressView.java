package com.galrovel.android.sdk.zplayad.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * The wall's progress text: setMessage changes it, showMessage also shows it.
 */
public class ProgressView extends TextView {
	public ProgressView(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		// White text on 0xCC (about 80% opaque) dark grey. The padding is in raw pixels, not dp.
		setBackgroundColor(0xCC333333);
		setPadding(24, 16, 24, 16);
	}

	public void setMessage(String message) {
		setText(message);
	}

	public void showMessage(String message) {
		setText(message);
		setVisibility(View.VISIBLE);
	}
}
