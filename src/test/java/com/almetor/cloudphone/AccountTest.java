/*
 * Robolectric tests of the account flows against BackendServer: login, sign-up with an SMS code,
 * password reset, logout from the menu and being signed in elsewhere. Each test drives the screens
 * through AppTestBase's taps and AppHost's activity stack. It then checks toasts, dialog text, the
 * saved account preference and the SDK connect state, and asserts that backend.cameInClear is
 * false for the routes the flow used.
 */
package com.almetor.cloudphone;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;

import com.almetor.cloudphone.common.util.PreferenceStore;
import com.almetor.cloudphone.common.util.SettingKey;
import com.almetor.cloudphone.ui.LauncherActivity;
import com.almetor.cloudphone.ui.account.ConfirmPasswordActivity;
import com.almetor.cloudphone.ui.account.LoginActivity;
import com.almetor.cloudphone.ui.account.RegisterActivity;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

	/**
	 * Builds 139 followed by eight zero-padded digits; e.g. nextInt giving 4521 yields
	 * 13900004521, so tests rarely reuse an account.
	 */
	private static String newMobile() {
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	/**
	 * The account the app stored under SETTINGS_REGIST_AUTO, or an empty string when none is
	 * saved.
	 */
	private static String savedAccount() {
		return PreferenceStore.getPreferences().getString(SettingKey.SETTINGS_REGIST_AUTO.getKey(), "");
	}

	private static String text(int res) {
		return RuntimeEnvironment.getApplication().getString(res);
	}

	/**
	 * An empty name and then a missing password each give their own toast, and a wrong password
	 * keeps the login screen. The right password opens LauncherActivity and saves the account.
	 */
	@Test
	public void loginChecksFieldsAndPasswordThenOpensDialScreenForNextLaunchToo() {
		String mobile = newMobile();
		backend.addAccount(mobile, "secret1");
		introSeen();
		assertTrue(launchPastSplash() instanceof LoginActivity);

		click(R.id.login_confirm_button);
		assertEquals(text(R.string.login_user_name_input_error), toast());
		type(R.id.login_textbox_username, mobile);
		click(R.id.login_confirm_button);
		assertEquals(text(R.string.login_user_pwd_input_error), toast());

		login(mobile, "wrong11");
		// The backend's exact message text is compared literally.
		assertEquals("密码错误", toast());
		assertTrue(host.current() instanceof LoginActivity);

		Activity shown = login(mobile, "secret1");
		assertTrue(String.valueOf(shown), shown instanceof LauncherActivity);
		assertEquals(mobile, savedAccount());
		assertFalse(backend.cameInClear("/Home/User/login"));

		// A new host over the same application acts as a relaunch: with the account saved, the app
		// skips login and shows the dial pager.
		host = new AppHost(shown.getApplication());
		assertTrue(launchPastSplash().findViewById(R.id.viewpager) != null);
	}

	/**
	 * Shared start of sign-up and reset. It reaches RegisterActivity, requests a code, waits until
	 * the backend has recorded it and the resend button is disabled, then closes the dialog that
	 * follows.
	 */
	private Activity verify(boolean register, String mobile) {
		introSeen();
		launchPastSplash();
		click(register ? R.id.login_click_to_register : R.id.login_forget_pwd);
		assertTrue(host.current() instanceof RegisterActivity);
		type(R.id.register_user_no, mobile);
		click(R.id.register_certificate_reget);
		await(() -> backend.smsCodeSentTo(mobile) != null && !host.current().findViewById(R.id.register_certificate_reget).isEnabled());
		clickDialogButton(0);
		return host.current();
	}

	/**
	 * Fills both password fields and submits. It returns once a result dialog shows with its first
	 * button visible (0 is View.VISIBLE).
	 */
	private Activity setPassword(String password) {
		type(R.id.register_reget_pwd_pwd, password);
		type(R.id.register_reget_pwd_confirm, password);
		click(R.id.register_reget_pwd_next_step_button);
		// The loading dialog shows first; the answer's dialog has the buttons.
		return await(() -> dialog().isShowing() && dialog().findViewById(R.id.dilaog_button1) != null
				&& dialog().findViewById(R.id.dilaog_button1).getVisibility() == 0);
	}

	@Test
	public void registerSendsCodeChecksItAndPasswordThenSignsIn() {
		String mobile = newMobile();
		Activity register = verify(true, mobile);
		Button getCode = register.findViewById(R.id.register_certificate_reget);
		assertFalse(getCode.isEnabled());
		// The countdown label starts at 60; 59 is accepted in case a second passed before the
		// check.
		assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("(60|59)\\D.*"));

		// Picks a code sure to differ from the one sent: 111111 if the sent code is 000000,
		// otherwise 000000.
		type(R.id.validate_code, "000000".equals(backend.smsCodeSentTo(mobile)) ? "111111" : "000000");
		((CheckBox) register.findViewById(R.id.register_apply_license)).setChecked(true);
		click(R.id.register_next_step_button);
		await(() -> dialog().isShowing() && dialogMessage().length() > 0);
		assertEquals("验证码错误", dialogMessage());
		clickDialogButton(0);

		type(R.id.validate_code, backend.smsCodeSentTo(mobile));
		((CheckBox) register.findViewById(R.id.register_apply_license)).setChecked(false);
		click(R.id.register_next_step_button);
		assertEquals(text(R.string.register_license_warning), toast());
		((CheckBox) register.findViewById(R.id.register_apply_license)).setChecked(true);
		click(R.id.register_next_step_button);
		assertTrue(await(() -> host.current() instanceof ConfirmPasswordActivity) instanceof ConfirmPasswordActivity);

		// An empty password, then five characters, then a mismatched confirmation each give their
		// own toast; six matching characters pass.
		click(R.id.register_reget_pwd_next_step_button);
		assertEquals(text(R.string.register_need_input_password), toast());
		type(R.id.register_reget_pwd_pwd, "12345");
		click(R.id.register_reget_pwd_next_step_button);
		assertEquals(text(R.string.register_need_input_password_length), toast());
		type(R.id.register_reget_pwd_pwd, "123456");
		type(R.id.register_reget_pwd_confirm, "123457");
		click(R.id.register_reget_pwd_next_step_button);
		assertEquals(text(R.string.register_input_plz_confirm_password), toast());

		setPassword("123456");
		// Setting the password also connects the SDK and saves the account.
		assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, com.almetor.cloudphone.ui.SDKCoreHelper.getConnectState());
		assertEquals(mobile, savedAccount());
		assertTrue(clickDialogButton(0) instanceof LauncherActivity);
		// None of the sign-up routes may have been called in plain form.
		for (String route : new String[] { "sendVerify", "register", "register2" }) {
			assertFalse(route, backend.cameInClear("/Home/User/" + route));
		}
	}

	@Test
	public void forgotPasswordResetsItAndOnlyTheNewOneLogsIn() {
		String mobile = newMobile();
		backend.addAccount(mobile, "oldpass");
		verify(false, mobile);
		type(R.id.validate_code, backend.smsCodeSentTo(mobile));
		click(R.id.register_next_step_button);
		assertTrue(await(() -> host.current() instanceof ConfirmPasswordActivity) instanceof ConfirmPasswordActivity);
		setPassword("newpass");
		// After a reset, the first dialog button leads back to login, not to the dial screen.
		assertTrue(clickDialogButton(0) instanceof LoginActivity);

		// The old password must now be rejected and the new one accepted.
		login(mobile, "oldpass");
		assertEquals("密码错误", toast());
		assertTrue(login(mobile, "newpass") instanceof LauncherActivity);
		assertFalse(backend.cameInClear("/Home/User/forget_pwd"));
		assertFalse(backend.cameInClear("/Home/User/forget_pwd2"));
	}

	@Test
	public void logoutFromMenuSignsOutEverywhereAndShowsLogin() throws Exception {
		String mobile = newMobile();
		accountSaved(mobile);
		launchPastSplash();
		// The left title-bar item opens the popup menu; dialog button index 2 confirms the logout.
		click(R.id.titlebar_tv_left);
		clickMenuItem(text(R.string.main_plus_exit));
		assertEquals(text(R.string.settings_logout_warning_tip), dialogMessage());
		clickDialogButton(2);
		assertTrue(await(() -> host.current() instanceof LoginActivity) instanceof LoginActivity);
		// Logout clears the saved account and leaves the SDK disconnected.
		assertEquals("", savedAccount());
		assertEquals(ECDevice.ECConnectState.CONNECT_FAILED, com.almetor.cloudphone.ui.SDKCoreHelper.getConnectState());
	}

	@Test
	public void kickedOffShowsRemoteLoginDialogAndRestarts() throws Exception {
		String mobile = newMobile();
		accountSaved(mobile);
		launchPastSplash();
		// The SDK reports a sign-in elsewhere; settle lets the app react before the checks.
		assertTrue(ECDevice.signInElsewhere());
		host.settle();
		assertTrue(dialog().isShowing());
		assertTrue(dialogMessage().length() > 0);
		// Exactly one notification must be posted, with the dialog's message as its text and an
		// intent back to LauncherActivity.
		List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals(dialogMessage(), shadowOf(posted.get(0)).getContentText().toString());
		assertEquals(LauncherActivity.class.getName(),
				shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("", savedAccount());
		assertTrue(clickDialogButton(0) instanceof LoginActivity);
	}
}
