/*
 * Maps five material kinds to the numbers 1 to 5: getNumber returns the number and fromValue
 * reverses it, so fromValue(3) gives HTML while 0 or 6 give null.
 */
package com.galrovel.android.sdk.mutiapi.third.baidu;

public enum MaterialType {
	TEXT(0, 1),
	IMAGE(1, 2),
	HTML(2, 3),
	VIDEO(3, 4),
	TEXT_ICON(4, 5);
	public final int getNumber() { return value; }

	public static MaterialType fromValue(final int value) {
		switch (value) {
			case 1: return TEXT;
			case 2: return IMAGE;
			case 3: return HTML;
			case 4: return VIDEO;
			case 5: return TEXT_ICON;
			default: return null;
		}
	}

	private final int value;
	private MaterialType(final int unused, final int value) {
		this.value = value;
	}
}
