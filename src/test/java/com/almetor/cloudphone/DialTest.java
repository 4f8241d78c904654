/*
 * End-to-end tests of the signed-in dial screen, run through AppTestBase's host: keypad input,
 * contact search, the caller-number chooser, outgoing and incoming VoIP calls, and call history.
 * Helpers sign in and launch past the splash, tap keypad keys by character, pick rows from the
 * ListDialog on show, and start calls. Each test waits for background work with await, host.idle
 * or host.settle before it checks views, toasts, preferences or the session table. Private state
 * of TelFragment and of the VoIP base activity is read by reflection.
 */
package com.almetor.cloudphone;

import android.app.Activity;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.almetor.cloudphone.ui.LauncherActivity;
import com.almetor.cloudphone.ui.TelFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.common.dialog.ListDialog;
import com.almetor.cloudphone.common.util.SettingKey;
import com.almetor.cloudphone.db.PreferenceStore;
import com.almetor.cloudphone.db.TelDatabaseHelper;
import com.almetor.cloudphone.db.session.SessionDao;
import com.almetor.cloudphone.e.Session;
import com.almetor.cloudphone.ui.ConversationListActivity;
import com.almetor.cloudphone.ui.SDKCoreHelper;
import com.almetor.cloudphone.ui.contact.ContactEntry;
import com.almetor.cloudphone.ui.voip.VoIPCallActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialTest extends AppTestBase {

	/**
	 * Saves ME as the account, launches past the splash and runs the looper for a second, then
	 * returns the activity on top.
	 */
	private Activity mainScreen() throws Exception {
		accountSaved(ME);
		launchPastSplash();
		return host.idle(1000);
	}

	/**
	 * Takes the launcher's first fragment as the TelFragment; the cast fails if another activity
	 * is current.
	 */
	private TelFragment tel() {
		return (TelFragment) ((LauncherActivity) host.current()).getSupportFragmentManager().getFragments().get(0);
	}

	private String input() {
		return ((EditText) host.current().findViewById(R.id.calldial_itelnum)).getText().toString();
	}

	/**
	 * '*' maps to numx and '#' to numj; any other character indexes keys by c - '0', so '7' taps
	 * num7 and any other non-digit throws ArrayIndexOutOfBoundsException.
	 */
	private void dial(String digits) {
		int[] keys = { R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9 };
		for (char c : digits.toCharArray()) {
			click(c == '*' ? R.id.numx : c == '#' ? R.id.numj : keys[c - '0']);
		}
	}

	@Test
	public void keypadDigitsCapDeleteClearAndToggles() throws Exception {
		Activity main = mainScreen();
		View keypad = main.findViewById(R.id.dial_keyboard);
		assertEquals(View.VISIBLE, keypad.getVisibility());

		dial("12*#");
		assertEquals("12*#", input());
		// Four characters are already typed and the field stops at 14, so only "3456789012" is
		// added and the last three digits are dropped.
		dial("3456789012345");
		assertEquals("12*#3456789012", input());
		click(R.id.number_delete);
		assertEquals("12*#345678901", input());
		// A long press and then one tap on delete empty the field; pressing call with nothing
		// typed gives the empty-number toast.
		main.findViewById(R.id.number_delete).performLongClick();
		click(R.id.number_delete);
		assertEquals("", input());
		click(R.id.calldial_call);
		assertEquals("拨打号码不能为空", toast());

		// Each tap on tab 0 flips the keypad between hidden and shown, and the tab icon's drawable
		// resource changes with it.
		View tab = ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(0);
		tab.performClick();
		host.idle(500);
		assertEquals(View.GONE, keypad.getVisibility());
		assertEquals(R.drawable.ic_recommended_select, shadowOf(tab.findViewById(R.id.iv_icon).getBackground()).getCreatedFromResId());
		tab.performClick();
		host.idle(500);
		assertEquals(View.VISIBLE, keypad.getVisibility());
		assertEquals(R.drawable.ic_recommended_selected, shadowOf(tab.findViewById(R.id.iv_icon).getBackground()).getCreatedFromResId());

		ListView calls = main.findViewById(R.id.lv_call);
		// The list's scroll listener is called directly with TOUCH_SCROLL, as if a drag of the
		// history had begun; this hides the keypad and TelFragment reports it hidden.
		shadowOf(calls).getOnScrollListener().onScrollStateChanged(calls, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		assertEquals(View.GONE, keypad.getVisibility());
		assertFalse(tel().isKeypadVisible());
	}

	/**
	 * Account used by mainScreen; its call records are looked up by this number as the to-user.
	 */
	private static final String ME = "13800000001";

	/**
	 * Waits until the current dialog is a ListDialog and showing, then returns it.
	 */
	private ListDialog chooser() {
		await(() -> dialog() instanceof ListDialog && dialog().isShowing());
		return (ListDialog) dialog();
	}

	/**
	 * Clicks a row by position, with a null view and an id equal to the position, then settles the
	 * host so any activity it starts is current.
	 */
	private void pick(int row) {
		ListView list = chooser().findViewById(R.id.listview);
		list.performItemClick(null, row, row);
		host.settle();
	}

	@Test
	public void searchShowsContactsHoldingDigitsWithBareNumberRowAndDialsTheContact() throws Exception {
		FakeContacts contacts = FakeContacts.install();
		// The hyphens are kept in the stored number; the call started from this contact must still
		// carry 13800001111.
		contacts.add("Alice", "138-0000-1111", "Alice");
		contacts.add("Bob", "13900002222", "Bob");
		signIn(ME);
		ListView results = host.current().findViewById(R.id.tel_main_query_list);
		// "0000" occurs in both numbers, so the list holds Alice, Bob and the bare-number row: 3
		// entries.
		dial("0000");
		await(() -> results.getCount() == 3);
		// Reflection grabs the list object shown after the first search, before more digits are
		// typed.
		Field field = TelFragment.class.getDeclaredField("queryResults");
		field.setAccessible(true);
		List<?> shown = (List<?>) field.get(tel());
		// "00001" occurs only in Alice's digits (1380000 then 1111), which leaves her and the bare
		// row: 2 entries.
		dial("1");
		await(() -> results.getCount() == 2);
		// The background search leaves the list the adapter shows alone; the main thread swaps it.
		assertEquals(2, shown.size());
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals("Alice", ((ContactEntry) results.getItemAtPosition(0)).getName());

		// Tapping Alice opens the chooser, and its first row starts the call with her name and her
		// number without hyphens.
		results.performItemClick(null, 0, 0);
		pick(0);
		VoIPCallActivity call = (VoIPCallActivity) host.current();
		assertEquals("Alice", call.getIntent().getStringExtra("com.almetor.cloud.VoIP_CALL_NAME"));
		assertEquals("13800001111", call.getIntent().getStringExtra("com.almetor.cloud.VoIP_CALL_NUMBER"));
	}

	@Test
	public void chooserFetchesCachesRefreshesBlacklistsCancelsAndPicks() throws Exception {
		mainScreen();
		// Typing "10086" and then the smart key opens the chooser with 5 entries; the first one is
		// also stored under preferences_mobile_list.
		dial("10086");
		click(R.id.smart);
		ListDialog chooser = chooser();
		// This is a copy, so the wait below still sees a change if the chooser refills its own
		// list in place.
		List<Object> first = new ArrayList<>(chooser.getItems());
		assertEquals(5, first.size());
		assertTrue(PreferenceStore.getInstance(host.current()).getValue(R.integer.preferences_mobile_list).contains((String) first.get(0)));

		// Button 2 refreshes the list, and the dialog stays open while the new items load.
		clickDialogButton(2);
		await(() -> !chooser.getItems().equals(first));
		assertTrue(chooser.isShowing());
		String blocked = (String) chooser.getItems().get(1);
		ListView list = chooser.findViewById(R.id.listview);
		// Tapping row 1's imageview blacklists that number on the backend; a new number takes the
		// row and is also kept in preferences.
		list.getChildAt(1).findViewById(R.id.imageview).performClick();
		await(() -> !blocked.equals(chooser.getItems().get(1)));
		assertTrue(backend.isBlacklisted(blocked));
		String replacement = (String) chooser.getItems().get(1);
		assertTrue(PreferenceStore.getInstance(host.current()).getValue(R.integer.preferences_mobile_list).contains(replacement));

		// The smart setting is on while the chooser is in use; button 0 closes the dialog and
		// turns the setting off.
		assertTrue(com.almetor.cloudphone.common.util.PreferenceStore.getPreferences().getBoolean(SettingKey.SETTINGS_TEL_SMART.getKey(), false));
		clickDialogButton(0);
		assertFalse(chooser.isShowing());
		assertFalse(com.almetor.cloudphone.common.util.PreferenceStore.getPreferences().getBoolean(SettingKey.SETTINGS_TEL_SMART.getKey(), true));

		// With smart off, the call key opens a new chooser that lists the replacement at row 1;
		// picking it stores it as SETTINGS_TEL_SHOW and calls 10086.
		click(R.id.calldial_call);
		assertTrue(dialog() != chooser && dialog().isShowing());
		assertEquals(replacement, ((ListDialog) dialog()).getItems().get(1));
		pick(1);
		assertEquals(replacement, com.almetor.cloudphone.common.util.PreferenceStore.getPreferences().getString(SettingKey.SETTINGS_TEL_SHOW.getKey(), ""));
		assertEquals("10086", host.current().getIntent().getStringExtra("com.almetor.cloud.VoIP_CALL_NUMBER"));
	}

	/**
	 * Reads ECVoIPBaseActivity's private callId; reflection failures are rethrown unchecked, so
	 * callers need no throws clause.
	 */
	private static String callId(Activity call) {
		try {
			Field field = Class.forName("com.almetor.cloudphone.ui.voip.ECVoIPBaseActivity").getDeclaredField("callId");
			field.setAccessible(true);
			return (String) field.get(call);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String status(Activity call) {
		return ((TextView) call.findViewById(R.id.layout_call_msg)).getText().toString();
	}

	/**
	 * Starts a VOICE call through AppConfig and returns the activity that is current once the host
	 * settles.
	 */
	private Activity call(String name, String number) {
		AppConfig.startVoipCall(host.current(), ECVoIPCallManager.CallType.VOICE, name, number, false);
		return host.settle();
	}

	/**
	 * Reads the sessions stored for a to-user straight from the database.
	 */
	private static List<Session> records(String to) {
		return new SessionDao(RuntimeEnvironment.getApplication()).findSessionsByTo(to);
	}

	@Test
	public void notFoundGoesDirectWithMinutesAndMuteSpeakerDtmfHangUpWorkAndRecordIsSaved() throws Exception {
		String me = "13511110000";
		signIn(me);
		// The 10 granted minutes let the call go through; without a grant the no-balance dialog
		// appears instead.
		backend.grantMinutes(me, 10);
		Activity call = call("Carol", "13700003333");
		assertTrue(call instanceof VoIPCallActivity);
		// The id is read just after the call starts, and the test then waits until the activity
		// holds a different one.
		String first = callId(call);
		host.idle(1000);
		await(() -> !first.equals(callId(call)));
		// The status changes each second: first connect, then calling_wait, and then the
		// chronometer is shown.
		assertEquals(call.getString(R.string.ec_voip_call_connect), status(call));
		host.idle(1000);
		assertEquals(call.getString(R.string.ec_voip_calling_wait), status(call));
		host.idle(1000);
		assertEquals(View.VISIBLE, call.findViewById(R.id.chronometer).getVisibility());

		click(R.id.layout_call_mute);
		assertTrue(SDKCoreHelper.getVoIPSetupManager().getMuteStatus());
		click(R.id.layout_call_handfree);
		assertTrue(SDKCoreHelper.getVoIPSetupManager().getLoudSpeakerStatus());
		click(R.id.layout_call_dialnum);
		assertEquals(View.VISIBLE, call.findViewById(R.id.layout_dial_panel).getVisibility());
		click(R.id.five);
		click(R.id.pound);
		// The two keys are sent as DTMF on the current call id, in the order pressed.
		assertEquals("5#", SDKCoreHelper.getVoIPCallManager().getSentDTMF(callId(call)));

		// The host shows no window, so the chronometer does not tick: an hour-long call is one whose
		// timer started an hour back.
		((Chronometer) call.findViewById(R.id.chronometer)).setBase(SystemClock.elapsedRealtime() - 3600 * 1000);
		// Hanging up after an hour stores "1小时00分00秒" as msg_duration and a type "1" session with
		// the callee's name, then returns to the launcher with one history row.
		click(R.id.layout_call_release);
		Activity main = host.idle(100);
		assertTrue(main instanceof LauncherActivity);
		assertEquals("1", records(me).get(0).getType());
		assertEquals("Carol", records(me).get(0).getFromName());
		assertEquals(1, ((ListView) main.findViewById(R.id.lv_call)).getAdapter().getCount());
		// try-with-resources closes the cursor; the newest message is the one with the highest
		// msg_id.
		try (Cursor last = new TelDatabaseHelper(main).getReadableDatabase()
				.rawQuery("select msg_duration from table_msg order by msg_id desc limit 1", null)) {
			assertTrue(last.moveToFirst());
			assertEquals("1小时00分00秒", last.getString(0));
		}
	}

	@Test
	public void notFoundWithoutMinutesShowsNoBalanceDialogWhoseButtonsEachEndTheCall() throws Exception {
		signIn("13522220000");
		// The call is run once for button 0 and once for button 2; each must destroy the call
		// activity and leave the launcher on top.
		for (int button : new int[] { 0, 2 }) {
			Activity call = call("Carol", "13700003333");
			host.idle(1000);
			// The wait matches the exact message text, so any change to that string makes it time
			// out.
			await(() -> dialog().isShowing() && "没有话费啦，赶紧去充值吧！".equals(dialogMessage()));
			clickDialogButton(button);
			assertTrue(host.idle(100) instanceof LauncherActivity);
			assertTrue(call.isDestroyed());
		}
	}

	@Test
	public void incomingCallAcceptedIsAnsweredAndRejectedIsMissed() throws Exception {
		mainScreen();
		// receiveCall delivers an incoming call with this number and caller name, and the call
		// screen shows the number.
		ECDevice.receiveCall("13600004444", "Dave");
		Activity call = host.settle();
		assertTrue(call instanceof VoIPCallActivity);
		assertEquals("13600004444", ((TextView) call.findViewById(R.id.layout_call_number)).getText().toString());
		click(R.id.layout_call_accept);
		host.idle(100);
		assertEquals(View.VISIBLE, call.findViewById(R.id.chronometer).getVisibility());
		click(R.id.layout_call_cancel);
		host.idle(100);
		// An accepted call that is then ended is saved as type "0" with the caller's name.
		assertEquals("0", records(ME).get(0).getType());
		assertEquals("Dave", records(ME).get(0).getFromName());

		ECDevice.receiveCall("13600005555", null);
		host.settle();
		click(R.id.layout_call_cancel);
		assertTrue(host.idle(100) instanceof LauncherActivity);
		// A call rejected without answering is saved as type "2", and since no name was given the
		// number is checked.
		assertEquals("2", records(ME).get(0).getType());
		assertEquals("13600005555", records(ME).get(0).getFromUser());
	}

	@Test
	public void historyShowsNewestFirstTapDialsAgainAndSwipeDeletes() throws Exception {
		SessionDao dao = new SessionDao(RuntimeEnvironment.getApplication());
		// Two sessions with times 1000 and 2000: the list shows "New" first, and the older type
		// "2" row gets the miss icon.
		for (String[] r : new String[][] { { "13700001111", "Old", "2", "1000" }, { "13700002222", "New", "1", "2000" } }) {
			Session session = new Session();
			session.setFromUser(r[0]);
			session.setFromName(r[1]);
			session.setType(r[2]);
			session.setTime(r[3]);
			session.setToUser(ME);
			dao.insertSession(session);
		}
		Activity main = mainScreen();
		ListView calls = main.findViewById(R.id.lv_call);
		assertEquals(2, calls.getCount());
		assertEquals("New", ((Session) calls.getItemAtPosition(0)).getFromName());
		View row = calls.getChildAt(1);
		assertEquals("13700001111", ((TextView) row.findViewById(R.id.last_phone_tv)).getText().toString());
		assertEquals(R.drawable.miss, shadowOf(((ImageView) row.findViewById(R.id.avatar_iv)).getDrawable()).getCreatedFromResId());

		// Tapping the newest row dials it again through the chooser; finishing the call screen
		// brings the list back.
		calls.performItemClick(calls.getChildAt(0), 0, 0);
		ListDialog chooser = chooser();
		pick(0);
		assertEquals("13700002222", host.current().getIntent().getStringExtra("com.almetor.cloud.VoIP_CALL_NUMBER"));
		host.current().finish();
		host.settle();

		// Swipes row 1 from near the right edge to x 20, then taps 10 px from the right edge; this
		// deletes "Old" from both the list and the database.
		int y = row.getTop() + row.getHeight() / 2;
		int width = calls.getWidth();
		touch(calls, MotionEvent.ACTION_DOWN, width - 20, y);
		touch(calls, MotionEvent.ACTION_MOVE, width / 2, y);
		touch(calls, MotionEvent.ACTION_MOVE, 20, y);
		touch(calls, MotionEvent.ACTION_UP, 20, y);
		touch(calls, MotionEvent.ACTION_DOWN, width - 10, y);
		touch(calls, MotionEvent.ACTION_UP, width - 10, y);
		await(() -> calls.getCount() == 1);
		assertEquals("New", ((Session) calls.getItemAtPosition(0)).getFromName());
		assertEquals(1, records(ME).size());
	}

	/**
	 * One event at (x, y) with time 0, recycled after dispatch.
	 */
	private static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void recordMenuListsTheCallRecords() throws Exception {
		Session session = new Session();
		session.setFromUser("13700001111");
		session.setFromName("Eve");
		session.setType("1");
		session.setTime("1000");
		session.setToUser(ME);
		new SessionDao(RuntimeEnvironment.getApplication()).insertSession(session);
		mainScreen();
		// The title bar's left view opens a menu; the record item opens ConversationListActivity,
		// whose content's first child lists the sessions.
		click(R.id.titlebar_tv_left);
		Activity records = clickMenuItem(host.current().getString(R.string.main_plus_record));
		assertTrue(records instanceof ConversationListActivity);
		ListView list = (ListView) ((android.view.ViewGroup) records.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Eve", ((Session) list.getItemAtPosition(0)).getFromName());
	}
}
