package com.taltaren.android;

/**
 * Lifecycle and push hooks implemented by the Application.
 */
public interface IAppApplication {
	public boolean isAppLaunch();

	public void setAppLaunch(boolean isAppLaunch);

	/***
	 * 在退出游戏时调用
	 */
	void doInstallOnQuit();

	/***
	 * 完全退出：isAppLaunch=false;
	 */
	void fullExitApplication();

	/***
	 * 初始化push
	 */
	void initPush();

	/***
	 * 启动push
	 */
	void startPush();

	/***
	 * 关闭push
	 */
	void QuitPush();
}
