/*
 * Tests start-up routing. On a fresh install the splash leads to the intro, and finishing the
 * intro opens login; a new launch in the same application then goes straight to login. With a
 * saved account the launch lands on the dial screen connected to the SDK, where pressing back
 * twice exits. The error screen is checked only for inflating a layout.
 */
package com.almetor.cloudphone;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.almetor.cloudphone.ui.LauncherActivity;
import com.almetor.cloudphone.ui.SDKCoreHelper;
import com.almetor.cloudphone.ui.TelFragment;
import com.almetor.cloudphone.ui.account.LoginActivity;
import com.almetor.cloudphone.ui.error.ErrorActivity;
import com.almetor.cloudphone.ui.intro.SecondLayoutIntro;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

	@Test
	public void freshInstallShowsIntroAndFinishingItOpensLoginForGood() {
		Activity shown = launchPastSplash();
		assertTrue(String.valueOf(shown), shown instanceof SecondLayoutIntro);

		// Two taps on next move the intro pager to index 2, where done is tapped.
		shown.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
		shown.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
		assertEquals(2, ((SecondLayoutIntro) shown).getPager().getCurrentItem());
		host.settle();
		shown.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
		assertTrue(host.settle() instanceof LoginActivity);

		// A new AppHost on the same application launches again and skips the intro, so the
		// finished state outlives the first host.
		host = new AppHost(shown.getApplication());
		assertTrue(launchPastSplash() instanceof LoginActivity);
	}

	@Test
	public void savedAccountShowsDialScreenSignedInAndBackTwiceExits() throws Exception {
		accountSaved("13800000001");
		Activity shown = launchPastSplash();
		assertTrue(String.valueOf(shown), shown instanceof LauncherActivity);
		assertNotNull(shown.findViewById(R.id.viewpager));
		assertTrue(((LauncherActivity) shown).getSupportFragmentManager().getFragments().get(0) instanceof TelFragment);
		assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());

		// The first back press only shows a toast starting "再按一次退出"; a second press finishes the
		// activity.
		shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(toast().startsWith("再按一次退出"));
		assertFalse(shown.isFinishing());
		shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shown.isFinishing());
	}

	@Test
	public void errorScreenShowsItsLayout() {
		Activity error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
		assertNotNull(((ViewGroup) error.findViewById(android.R.id.content)).getChildAt(0));
	}
}
