package com.taltaren.android.cloud;

/**
 * Gives the id the cloud assigned to a new player, when creation succeeded.
 */
public interface CreatePlayerCallback {
	/**
	 * Runs on the cloud worker thread. playerId is null whenever success is false.
	 */
	void result(boolean success, String playerId);
}
