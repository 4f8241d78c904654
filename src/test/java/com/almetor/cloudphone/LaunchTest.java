package com.almetor.cloudphone;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import com.almetor.cloudphone.ui.intro.SecondLayoutIntro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void freshInstallShowsIntro() {
		AppHost host = new AppHost(RuntimeEnvironment.getApplication());
		Activity shown = host.launch();
		assertTrue(String.valueOf(shown), shown instanceof SecondLayoutIntro);
	}
}
