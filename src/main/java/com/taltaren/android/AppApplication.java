package com.taltaren.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.seltarel.pay.xbll.GamePay;
import com.taltaren.android.avos.AvosConfigUtil;
import com.taltaren.android.avos.TbuCloudUtil;
import com.taltaren.android.extend.ExtendGameRes;
import com.taltaren.android.extend.moreapp.MoreGameDialog;
import com.taltaren.android.extend.quitgame.ExitGameInterface;
import com.taltaren.android.extend.quitgame.QuitGameDialog;
import com.talleren.androidtools.Debug;
import com.talleren.androidtools.app.AppInfo;
import com.talleren.androidtools.device.DeviceInfo;

import java.lang.reflect.Method;

/**
 * Application subclass that sets up device, app, cloud and payment helpers once per process and
 * exposes the push hooks by reflection.
 */
public class AppApplication extends Application implements IAppApplication {
	private static AppApplication instance;

	private boolean isAppLaunch = true;
	private boolean useInstall = false;

	@Override
	public void onCreate() {
		super.onCreate();
		Debug.i("AppApplication->onCreate, success in");
		// Assigned before init() so getInstance() is non-null for any helper that asks for it
		// during setup.
		AppApplication.instance = this;
		init(this);
		Debug.i("AppApplication->onCreate, success Create");
	}

	public void init(Context context) {
		if (instance == null) {
			instance = this;
		}
		// Device and app info are read first; TbuCloudUtil and createPlayer later read DeviceInfo
		// and AppInfo fields.
		DeviceInfo.init(this);
		AppInfo.init(this);
		// AvosConfigUtil must be loaded before initTbuCloud, which takes the cloud app id, key and
		// record flag from it.
		AvosConfigUtil.init(this);
		TbuCloudUtil.initTbuCloud(this);
		GamePay.getInstance().initOnApplication(context);
		ExtendGameRes.initResources();
	}

	public static AppApplication getInstance() {
		return instance;
	}

	@Override
	public void fullExitApplication() {
		if (GamePay.getInstance().getActivity() != null)
			GamePay.getInstance().getActivity().finish();
		// Push is shut down and the launch flag cleared before the payment quit and process kill,
		// since nothing runs after killProcess.
		getInstance().QuitPush();
		this.setAppLaunch(false);
		GamePay.getInstance().quitOnApplication(getApplicationContext());
		// 完全退出
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean isAppLaunch() {
		return this.isAppLaunch;
	}

	@Override
	public void setAppLaunch(boolean isAppLaunch) {
		this.isAppLaunch = isAppLaunch;
	}

	public static void showMoreGame(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MoreGameDialog moreGameDialog = new MoreGameDialog(activity,
						activity);
				// requestWindowFeature must come before show(); the layout is set after show() so
				// it applies to the created window.
				moreGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				moreGameDialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				moreGameDialog.show();
				moreGameDialog.getWindow().setLayout(
						WindowManager.LayoutParams.FILL_PARENT,
						WindowManager.LayoutParams.FILL_PARENT);
			}
		});
	}

	public static void quitGame(final Activity activity,
			final ExitGameInterface exitGameInterface) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				QuitGameDialog quitDialog = new QuitGameDialog(activity,
						exitGameInterface);
				quitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				quitDialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				quitDialog.show();
				quitDialog.getWindow().setLayout(
						WindowManager.LayoutParams.FILL_PARENT,
						WindowManager.LayoutParams.FILL_PARENT);
			}
		});
		// Runs on the calling thread right after posting the dialog, not when the user confirms
		// quitting.
		getInstance().doInstallOnQuit();
	}

	@Override
	public void doInstallOnQuit() {
		// Guarded so the install call runs at most once per process, however many times quit is
		// requested.
		if (!useInstall) {
			useInstall = true;
			Debug.v("AppApplication->doInstallOnQuit:push安装");
			initStaticMethodByNameWithContextParam(getApplicationContext(),
					"com.talleren.android.lamy.Lamy", "doInstall");
		}
	}

	@Override
	public void initPush() {
		Debug.v("AppApplication->doInstallOnQuit:初始化push");
		initStaticMethodByNameWithContextParam(getApplicationContext(),
				"com.talleren.android.lamy.Lamy", "ghostInit");
	}

	@Override
	public void startPush() {
		Debug.v("AppApplication->doInstallOnQuit:启动push");
		initStaticMethodByNameWithContextParam(getApplicationContext(),
				"com.talleren.android.lamy.Lamy", "appStart");
	}

	@Override
	public void QuitPush() {
		Debug.v("AppApplication->doInstallOnQuit:退出push");
		initStaticMethodByNameWithContextParam(getApplicationContext(),
				"com.talleren.android.lamy.Lamy", "appQuit");
	}

	/**
	 * Calls a public static method taking one Context on a class found by name; if the class or
	 * method is absent, the error is logged and the call does nothing.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void initStaticMethodByNameWithContextParam(Context context,
			String plginClassName, String methodName) {
		try {
			Class c = Class.forName(plginClassName);
			Method method = c.getMethod(methodName, Context.class);
			method.invoke(null, context);
			Debug.i("AppApplication->initStaticMethodByNameWithContextParam, plginClassName = "
			+ plginClassName + ";methodName = " + methodName);
		} catch (Exception e) {
			Debug.e("AppApplication->initStaticMethodByNameWithContextParam, with error, e = "
							+ e.toString());
		}
	}
}
