package com.taltaren.android.extend.quitgame;

/**
 * The game's answers to the quit dialog's three buttons.
 */
public interface ExitGameInterface {
	/**
	 * Runs just before AppApplication exits the app fully.
	 */
	void quitGame();

	void continueGame();

	void cancelQuit();
}
