/*
 * Robolectric tests of the app's own widgets and dialog. Each test builds one widget in a bare
 * activity and drives it with synthetic touches, scrolls, measure passes or clicks, then checks
 * where it ends up. The touch and drag helpers feed MotionEvents and then step the main looper
 * frame by frame, so movement that continues after the finger lifts also runs.
 */
package com.almetor.cloudphone;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.almetor.cloudphone.common.dialog.GenericDialog;
import com.almetor.cloudphone.common.util.DensityUtils;
import com.almetor.cloudphone.common.view.AutoLoadRecyclerView;
import com.almetor.cloudphone.common.view.PopupMenuListView;
import com.almetor.cloudphone.common.view.SwipeBackLayout;
import com.almetor.cloudphone.common.view.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

	/**
	 * Sends one event at the given x with y fixed at 100 and time 0; the event comes from the
	 * pool, so it is recycled after dispatch.
	 */
	private static void touch(View view, int action, float x) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, 100, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Drags, then plays a second of frames: each lets the layout go on settling, as drawing does. */
	private static void drag(View view, float fromX, float toX) {
		touch(view, MotionEvent.ACTION_DOWN, fromX);
		// Ten evenly spaced moves, with the last one landing exactly on toX; for example, from 2
		// to 602 each step adds 60.
		for (int i = 1; i <= 10; i++) {
			touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10);
		}
		touch(view, MotionEvent.ACTION_UP, toX);
		for (int frame = 0; frame < 60; frame++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			view.computeScroll();
		}
	}

	@Test
	public void swipeBackFromTheEdgePastTheThresholdClosesShortDragSettlesBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SwipeBackLayout layout = new SwipeBackLayout(activity);
		View content = new View(activity);
		layout.addView(content);
		layout.onFinishInflate(); // as inflating it from XML does
		layout.setSwipeBackListener(activity::finish);
		activity.setContentView(layout);
		// Running the looper lets the first layout pass finish, so the width read next is the real
		// one.
		ShadowLooper.idleMainLooper();
		int width = layout.getWidth();

		// This drag starts mid-screen, away from the edge, so the content must stay at 0.
		drag(layout, width / 2f, width);
		assertEquals(0, content.getLeft());
		// This drag starts 2 px from the left edge but stops at a fifth of the width, short of the
		// threshold, so the content settles back and the activity stays open.
		drag(layout, 2, width * 0.2f);
		assertEquals(0, content.getLeft());
		assertFalse(activity.isFinishing());
		// Past the threshold at six tenths of the width, the listener runs and finishes the
		// activity.
		drag(layout, 2, width * 0.6f);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void autoLoadAsksForMoreOnceNearTheEndUntilLoadCompletes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AutoLoadRecyclerView list = new AutoLoadRecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				TextView row = new TextView(parent.getContext());
				row.setHeight(100);
				return new RecyclerView.ViewHolder(row) {
				};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			}

			@Override
			public int getItemCount() {
				return 20;
			}
		});
		// The counter is a one-element array because a lambda may capture only effectively final
		// locals.
		int[] loads = { 0 };
		list.setLoadMoreListener(() -> loads[0]++);
		// A 400×500 px list of 20 rows, each 100 px tall, holds 2000 px of content, so it can
		// scroll at most 1500 px.
		activity.setContentView(list, new FrameLayout.LayoutParams(400, 500));
		ShadowLooper.idleMainLooper();

		// At 1000 of the 1500 px range no load has been asked for yet.
		list.scrollBy(0, 1000);
		assertEquals(0, loads[0]);
		// 1000 + 600 is clamped at the 1500 px end, and the extra 100 px still gives only one
		// request while that load is open.
		list.scrollBy(0, 600);
		list.scrollBy(0, 100);
		assertEquals(1, loads[0]);
		// After onLoadComplete, scrolling 300 px back and then to the end again makes a second
		// request.
		list.onLoadComplete(null);
		list.scrollBy(0, -300);
		list.scrollBy(0, 300);
		assertEquals(2, loads[0]);
	}

	@Test
	public void popupMenuIsAsWideAsItsWidestItemButAtLeast112dp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PopupMenuListView menu = new PopupMenuListView(activity);
		// 150 dp is above the 112 dp floor, so once the wide row exists it sets the width.
		int wide = DensityUtils.dipToPx(activity, 150f);
		List<String> items = new ArrayList<>();
		items.add("a");
		menu.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView item = (TextView) super.getView(position, convertView, parent);
				// Only row 1 gets the wide minimum, and that row exists only after the second add.
				item.setMinWidth(position == 1 ? wide : 0);
				return item;
			}
		});
		// A spec of 0 is UNSPECIFIED with size 0 in both directions, so the menu picks its own
		// width; with just "a" that width is the 112 dp floor.
		menu.measure(0, 0);
		assertEquals(DensityUtils.dipToPx(activity, 112f), menu.getMeasuredWidth());
		// ArrayAdapter reads this same list, so the next measure sees two rows.
		items.add("wide");
		menu.measure(0, 0);
		assertEquals(wide, menu.getMeasuredWidth());
	}

	@Test
	public void topBarShowsTheTitleItIsGiven() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TopBarView bar = new TopBarView(activity);
		bar.setTopBarButtons(1, R.drawable.icon_back, -1, "Records", null);
		TextView title = bar.findViewById(R.id.text_title);
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals("Records", title.getText().toString());
	}

	@Test
	public void dialogButtonsReportTheirIndexAndDismissUnlessToldNot() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Integer> clicks = new ArrayList<>();
		DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);
		// Both buttons share one listener, so clicks records each button's which value in click
		// order.
		GenericDialog dialog = GenericDialog.createTwoButtons(activity, "msg", "no", "yes", listener, listener);
		dialog.show();
		// With two buttons, dilaog_button2 is hidden and dilaog_button3 starts selected; clicking
		// it reports 2 and dismisses the dialog.
		assertEquals(View.GONE, dialog.findViewById(R.id.dilaog_button2).getVisibility());
		assertTrue(dialog.findViewById(R.id.dilaog_button3).isSelected());
		dialog.findViewById(R.id.dilaog_button3).performClick();
		assertFalse(dialog.isShowing());

		dialog = GenericDialog.createSingleButton(activity, "msg", "ok", listener);
		// After disableAutoDismiss, clicking dilaog_button1 still reports 0, but the dialog stays
		// up.
		dialog.disableAutoDismiss();
		dialog.show();
		dialog.findViewById(R.id.dilaog_button1).performClick();
		assertTrue(dialog.isShowing());
		assertEquals(2, clicks.size());
		assertEquals(Integer.valueOf(2), clicks.get(0));
		assertEquals(Integer.valueOf(0), clicks.get(1));
	}
}
