/*
 * Before each test, the SDK is uninitialised, the database cleared and the app's singletons reset
 * through reflection, so no state crosses tests in the shared Robolectric process. A fresh
 * BackendServer and AppHost follow. The helpers act on host.current() and end in settle or await,
 * so any activity they return is the one on top after the app has reacted.
 */
package com.almetor.cloudphone;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.almetor.cloudphone.common.util.AppPreferences;
import com.almetor.cloudphone.common.util.PreferenceStore;
import com.almetor.cloudphone.common.util.SettingKey;
import com.almetor.cloudphone.db.DbManager;
import com.almetor.cloudphone.ui.account.LoginActivity;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in, clears what the app keeps in static fields between tests (one
 * process per test on a phone), and offers the taps and reads the tests use.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected BackendServer backend;
	protected AppHost host;

	@Before
	public void startApp() throws Exception {
		backend = BackendServer.start();
		ECDevice.unInitial();
		DbManager.clear();
		// Private statics are written by class and field name, so renaming them in the app breaks
		// this at run time, not at compile time.
		setStatic("com.almetor.cloudphone.ui.SDKCoreHelper", "instance", null);
		setStatic("com.almetor.cloudphone.common.AppConfig", "account", null);
		setStatic("com.almetor.cloudphone.db.PreferenceStore", "store", null);
		setStatic("com.almetor.cloudphone.common.util.NotificationHelper", "instance", null);
		setStatic("com.almetor.cloudphone.common.util.NotificationHelper", "notificationManager", null);
		setStatic("com.almetor.cloudphone.AppManager", "instance", null);
		// ContactChangeWatcher gets a fresh instance from its private no-argument constructor
		// rather than null.
		Constructor<?> watcher = Class.forName("com.almetor.cloudphone.common.ContactChangeWatcher").getDeclaredConstructor();
		watcher.setAccessible(true);
		setStatic("com.almetor.cloudphone.common.ContactChangeWatcher", "instance", watcher.newInstance());
		host = new AppHost(RuntimeEnvironment.getApplication());
	}

	private static void setStatic(String className, String field, Object value) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** What an earlier run of the app left: the intro seen. */
	protected static void introSeen() {
		// The key includes current_api_version, so the flag counts only for this version.
		AppPreferences.getAppPreferences().edit().putBoolean("first_startup_of_"
				+ RuntimeEnvironment.getApplication().getString(R.string.current_api_version), true).commit();
	}

	/** What an earlier run of the app left: the intro seen and this account signed in. */
	protected static void accountSaved(String mobile) throws Exception {
		introSeen();
		// The next launch finds this mobile under SETTINGS_REGIST_AUTO and skips the login screen,
		// as AccountTest's relaunch shows.
		PreferenceStore.put(SettingKey.SETTINGS_REGIST_AUTO, mobile, true);
	}

	/** Launches the app and lets the splash pass. */
	protected Activity launchPastSplash() {
		host.launch();
		return host.idle(3000);
	}

	/** Logs in on the login screen, waiting for the answer. */
	protected Activity login(String mobile, String password) {
		type(R.id.login_textbox_username, mobile);
		type(R.id.login_textbox_password, password);
		// Reset so that the await below sees only a toast from this attempt.
		ShadowToast.reset();
		click(R.id.login_confirm_button);
		// Done when the screen leaves LoginActivity or any toast appears.
		return await(() -> !(host.current() instanceof LoginActivity) || toast() != null);
	}

	/** A registered account logs in from a fresh start and gets to the dial screen. */
	protected Activity signIn(String mobile) {
		backend.addAccount(mobile, "secret1");
		introSeen();
		launchPastSplash();
		login(mobile, "secret1");
		// Runs one more second of looper time after the login answer.
		return host.idle(1000);
	}

	protected Activity click(int id) {
		// performClick runs the listener at once; settle then handles any activity it started or
		// finished.
		host.current().findViewById(id).performClick();
		return host.settle();
	}

	/**
	 * setText fires text watchers but sends no key events.
	 */
	protected void type(int id, String text) {
		((TextView) host.current().findViewById(id)).setText(text);
	}

	protected Activity await(BooleanSupplier done) {
		return host.await(done);
	}

	/**
	 * Null when no toast has been shown since the last reset.
	 */
	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The message of the latest dialog, empty when it has none (a loading dialog). */
	protected static String dialogMessage() {
		TextView message = dialog() == null ? null : dialog().findViewById(R.id.dialog_tv_message);
		return message == null ? "" : message.getText().toString();
	}

	/** Taps the item of the open popup menu that has this title. */
	protected Activity clickMenuItem(String title) {
		// The latest popup's content must be a ListView whose items are the title strings.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < list.getCount(); i++) {
			// Every matching item is clicked, not just the first.
			if (title.equals(list.getItemAtPosition(i))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		return host.settle();
	}

	/** Taps a GenericDialog button (index 0, 1 or 2). */
	protected Activity clickDialogButton(int index) {
		// Index 0, 1 or 2 picks button1, button2 or button3; any other index throws.
		int[] ids = { R.id.dilaog_button1, R.id.dilaog_button2, R.id.dilaog_button3 };
		dialog().findViewById(ids[index]).performClick();
		return host.settle();
	}
}
