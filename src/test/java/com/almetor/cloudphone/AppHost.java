/*
 * Keeps a stack of ActivityControllers and a parallel resumed flag, where index i of one matches
 * index i of the other. start pushes and resumes a new activity, pausing and then stopping the old
 * top. settle loops until nothing changes: it drains started intents, destroys finishing
 * activities and resumes an uncovered top. idle and await run the main looper and end in settle,
 * so each returns the activity on top.
 */
package com.almetor.cloudphone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.almetor.cloudphone.ui.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the app under Robolectric: starts the launcher activity as the home
 * screen does, starts each activity the app asks for, pauses the one it covers, and destroys
 * finished ones, resuming the one below.
 */
public class AppHost {

	private final Application app;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Always the same length as stack; true while that activity is resumed.
	 */
	private final List<Boolean> resumed = new ArrayList<>();

	public AppHost(Application app) {
		this.app = app;
	}

	public Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(intent);
		return settle();
	}

	/** Lets the main looper run for the given time, then settles the activities. */
	public Activity idle(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
		return settle();
	}

	/** Waits for background work (network, tasks) while the main looper runs, then settles. */
	public Activity await(java.util.function.BooleanSupplier done) {
		// Gives up after 10 seconds without failing; callers assert on what they get back.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			settle();
			try {
				// A real sleep lets background threads, such as HTTP calls to the backend,
				// progress between looper runs.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return settle();
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	public Activity settle() {
		boolean changed = true;
		while (changed) {
			ShadowLooper.idleMainLooper();
			changed = false;
			// Takes one intent per pass; the loop repeats until none are left.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				start(next);
				changed = true;
			}
			// Walks from the top down, so that remove(i) does not shift indices still to be
			// visited.
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().isFinishing()) {
					ActivityController<? extends Activity> c = stack.remove(i);
					// remove(int) returns the removed flag; only a resumed activity is paused and
					// stopped before destroy.
					if (resumed.remove(i)) {
						c.pause().stop();
					}
					c.destroy();
					changed = true;
				}
			}
			// A top left unresumed after its cover was destroyed is restarted and resumed, as when
			// going back.
			if (!stack.isEmpty() && !resumed.get(stack.size() - 1)) {
				stack.get(stack.size() - 1).restart().resume();
				resumed.set(stack.size() - 1, true);
				changed = true;
			}
		}
		return current();
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) {
		// Follows Android's order: the old top pauses, the new activity is set up and resumed, and
		// only then does the old one stop.
		int top = stack.size() - 1;
		if (top >= 0 && resumed.get(top)) {
			stack.get(top).pause();
		}
		try {
			// Only intents that name a component class can be started here.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			stack.add(c);
			resumed.add(true);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (top >= 0 && resumed.get(top)) {
			stack.get(top).stop();
			resumed.set(top, false);
		}
	}
}
