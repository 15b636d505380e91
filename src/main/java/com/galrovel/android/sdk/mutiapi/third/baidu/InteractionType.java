/*
 * Lists six interaction kinds whose stored numbers equal their positions, 0 to 5. forNumber maps a
 * number back to its constant and returns null for any other value, such as 6 or -1.
 */
package com.galrovel.android.sdk.mutiapi.third.baidu;

public enum InteractionType {
	NO_INTERACTION(0, 0), SURFING(1, 1), 
	DOWNLOAD(2, 2), DIALING(3, 3), MESSAGE(4, 4), MAIL(5, 5),;

	private final int number;

	public final int getNumber() {
		return number;
	}

	public static InteractionType forNumber(int value) {
		switch (value) {
		case 0:
			return NO_INTERACTION;
		case 1:
			return SURFING;
		case 2:
			return DOWNLOAD;
		case 3:
			return DIALING;
		case 4:
			return MESSAGE;
		case 5:
			return MAIL;
		default:
			return null;
		}
	}

	InteractionType(int index, int value) {
		this.number = value;
	}
}
