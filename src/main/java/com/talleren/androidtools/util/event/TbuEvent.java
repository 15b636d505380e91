package com.talleren.androidtools.util.event;

/**
 * A game event that can be paid for: its id, the pay point it charges, and whether it is open.
 */
public class TbuEvent {
	/**
	 * Matched against eventId in EventToPayUtil.getTbuEventById.
	 */
	private int id;
	private int payId;
	private boolean eventState;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	/**
	 * Read from the "state" key of json/event.json.
	 */
	public boolean getEventState() {
		return eventState;
	}

	public void setEventState(boolean eventState) {
		this.eventState = eventState;
	}
}
