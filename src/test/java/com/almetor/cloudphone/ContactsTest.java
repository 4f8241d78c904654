/*
 * Tests contact sorting and the two places where phone contacts reach the app: the picker opened
 * from the title bar and the dial-pad search. FakeContacts.install supplies the phone's contacts.
 * One test adds a contact after launch to check that the app picks up the change.
 */
package com.almetor.cloudphone;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.almetor.cloudphone.common.dialog.ListDialog;
import com.almetor.cloudphone.sort.ContactComparator;
import com.almetor.cloudphone.ui.account.LoginActivity;
import com.almetor.cloudphone.ui.contact.ContactEntry;
import com.almetor.cloudphone.ui.contact.MobileContactSelectActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ContactsTest extends AppTestBase {

	@Test
	public void comparatorOrdersLettersCaseFreeEnglishFirstThenSymbolsThenNoKey() {
		ContactEntry noKey = new ContactEntry("Nobody", "1", "");
		ContactEntry symbol = new ContactEntry("#1", "2", "#1");
		ContactEntry zhang = new ContactEntry("张三", "3", "ZHANG 张 SAN 三");
		ContactEntry zoe = new ContactEntry("Zoe", "4", "Zoe");
		ContactEntry bob = new ContactEntry("bob", "5", "bob");
		ContactEntry alice = new ContactEntry("Alice", "6", "Alice");
		List<ContactEntry> contacts = new ArrayList<>(Arrays.asList(noKey, symbol, zhang, zoe, bob, alice));
		Collections.sort(contacts, new ContactComparator());
		// Alice, bob, Zoe show that letter case is ignored; the letter-spelled key comes next,
		// then the symbol key, and the empty key last.
		assertEquals(Arrays.asList(alice, bob, zoe, zhang, symbol, noKey), contacts);
	}

	/**
	 * The picker's content is a bare ListView, so it is the first child of the content frame.
	 */
	private static ListView list(Activity activity) {
		return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void pickerAfterEachLoginListsPhoneContactsInOrderAndTapDialsThroughChooser() throws Exception {
		FakeContacts contacts = FakeContacts.install();
		contacts.add("Bob", "13900002222", "Bob");
		contacts.add("Alice", "13800001111", "Alice");
		contacts.add("Carol", "13700003333", "Carol");
		signIn("13800000001");
		// In the first session the picker lists all three contacts; the test then logs out through
		// the menu.
		assertEquals(3, list(click(R.id.titlebar_iv_right)).getCount());
		host.current().finish();
		host.settle();
		click(R.id.titlebar_tv_left);
		clickMenuItem(host.current().getString(R.string.main_plus_exit));
		clickDialogButton(2);
		await(() -> host.current() instanceof LoginActivity);
		// A second account logs in within the same app run, and the picker must still list the
		// contacts.
		backend.addAccount("13800000002", "secret1");
		login("13800000002", "secret1");
		host.idle(1000);

		Activity picker = click(R.id.titlebar_iv_right);
		assertTrue(picker instanceof MobileContactSelectActivity);
		ListView list = list(picker);
		assertEquals(3, list.getCount());
		assertEquals("Alice", ((ContactEntry) list.getItemAtPosition(0)).getName());
		// A null view is enough because the click is handled by position; position 1 is Bob after
		// sorting.
		list.performItemClick(null, 1, 1);
		await(() -> dialog() instanceof ListDialog && dialog().isShowing());
		((ListView) dialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
		// The activity started for the call must carry Bob's number under this extra key.
		assertEquals("13900002222", host.settle().getIntent().getStringExtra("com.almetor.cloud.VoIP_CALL_NUMBER"));
	}

	@Test
	public void contactAddedLaterIsFoundByTheDialSearch() throws Exception {
		FakeContacts contacts = FakeContacts.install();
		accountSaved("13800000001");
		launchPastSplash();
		// Added after launch, so the search only finds it if the app noticed the change.
		contacts.add("Carol", "13700003333", "Carol");
		host.idle(1000);
		// Three presses of 3 type 333, which occurs in Carol's number 13700003333.
		for (int key : new int[] { R.id.num3, R.id.num3, R.id.num3 }) {
			click(key);
		}
		ListView results = host.current().findViewById(R.id.tel_main_query_list);
		// Waits for two results and expects Carol at the top.
		await(() -> results.getCount() == 2);
		assertEquals("Carol", ((ContactEntry) results.getItemAtPosition(0)).getName());
	}
}
