package com.talleren.androidtools.util.spcode;

/**
 * Maps a pay point id, for one plugin type, to the carrier's own pay code.
 */
public class PayToSpMap {
	/**
	 * Together with type, this selects which spPoint an order's pay point uses.
	 */
	private int payId;
	private String type;
	/**
	 * The pay code the carrier knows for this payId and type.
	 */
	private String spPoint;

	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSpPoint() {
		return spPoint;
	}

	public void setSpPoint(String spPoint) {
		this.spPoint = spPoint;
	}
}
