/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no registry
 * serves: a ListView whose rows, swiped to the left, slide aside and show the menu the
 * SwipeMenuCreator built for them. A tap on a menu item calls OnMenuItemClickListener and closes
 * the row; a swipe right or a touch elsewhere closes an open row; taps on closed rows reach the
 * OnItemClickListener as usual. Only the left direction is offered (the one the app uses).
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class SwipeMenuListView extends ListView {

    public static final int DIRECTION_LEFT = 1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** What the current gesture is: plain list touch, a row swipe, or a touch while a row is open. */
    private static final int PASS = 0, SWIPE = 1, WHILE_OPEN = 2;

    private int swipeDirection = DIRECTION_LEFT;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    private int mode = PASS;
    private boolean swipeAllowed;
    private Row touchRow;
    private Row openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                touchRow = rowAt(x, y);
                // Only DIRECTION_LEFT lets a row swipe here, and any other value given to
                // setSwipeDirection turns swiping off; the library also swipes rows to the right
                // when it is given its DIRECTION_RIGHT.
                swipeAllowed = swipeDirection == DIRECTION_LEFT && touchRow != null && touchRow.menuWidth() > 0;
                mode = openRow != null ? WHILE_OPEN : PASS;
                return mode == WHILE_OPEN || super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (mode == PASS && swipeAllowed) {
                    float dx = downX - x, dy = Math.abs(y - downY);
                    if (dx > touchSlop && dx > dy) {
                        mode = SWIPE;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else if (dy > touchSlop || -dx > touchSlop) {
                        swipeAllowed = false;
                    }
                }
                if (mode == SWIPE) {
                    touchRow.slide(downX - x);
                }
                return mode != PASS || super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                if (mode == SWIPE) {
                    if (downX - x > touchRow.menuWidth() / 3f) {
                        open(touchRow);
                    } else {
                        touchRow.slide(0);
                    }
                } else if (mode == WHILE_OPEN) {
                    endTouchWhileOpen(x, y);
                }
                return finish(ev);
            case MotionEvent.ACTION_CANCEL:
                if (mode == SWIPE) {
                    touchRow.slide(0);
                }
                return finish(ev);
            default:
                return mode != PASS || super.dispatchTouchEvent(ev);
        }
    }

    private boolean finish(MotionEvent ev) {
        boolean own = mode != PASS;
        mode = PASS;
        return own || super.dispatchTouchEvent(ev);
    }

    /** A tap on a menu item of the open row clicks it; a left swipe on that row keeps it; else it closes. */
    private void endTouchWhileOpen(float x, float y) {
        Row row = openRow;
        float dx = downX - x;
        boolean tap = Math.abs(dx) <= touchSlop && Math.abs(y - downY) <= touchSlop;
        int index = tap && touchRow == row ? row.itemIndexAt(x) : -1;
        if (index >= 0 && menuItemClickListener != null) {
            // The listener's boolean result is ignored, and the row closes below whenever an item
            // was hit; in the library, returning true from onMenuItemClick keeps the menu open.
            menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        }
        if (index >= 0 || touchRow != row || dx <= touchSlop) {
            row.slide(0);
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    private void open(Row row) {
        if (openRow != null && openRow != row) {
            openRow.slide(0);
        }
        row.slide(row.menuWidth());
        openRow = row;
    }

    private Row rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof Row ? (Row) child : null;
    }

    /** One row: the menu on the right, under the app's row view, which slides left to show it. */
    private static class Row extends FrameLayout {
        final SwipeMenu menu;
        final LinearLayout menuView;
        View content;
        int position;

        Row(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            for (SwipeMenuItem item : menu.getMenuItems()) {
                ImageView button = new ImageView(context);
                button.setBackground(item.getBackground());
                button.setScaleType(ImageView.ScaleType.CENTER);
                if (item.getIcon() != 0) {
                    button.setImageResource(item.getIcon());
                }
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            menuView.setVisibility(INVISIBLE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = lp != null && lp.height >= 0 ? lp.height : LayoutParams.WRAP_CONTENT;
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }

        int menuWidth() {
            return menu.getWidth();
        }

        /** Moves the row view left by offset (0 closes, menuWidth opens). */
        void slide(float offset) {
            // The shift is applied at once with no animation, unlike the library, which scrolls
            // the row open or shut smoothly.
            float shift = Math.max(0, Math.min(offset, menuWidth()));
            if (content != null) {
                content.setTranslationX(-shift);
            }
            menuView.setVisibility(shift > 0 ? VISIBLE : INVISIBLE);
        }

        /** Index of the menu item under list x, or -1. */
        int itemIndexAt(float x) {
            float local = x - getLeft() - (getWidth() - menuWidth());
            if (local < 0) {
                return -1;
            }
            List<SwipeMenuItem> items = menu.getMenuItems();
            int right = 0;
            for (int i = 0; i < items.size(); i++) {
                right += items.get(i).getWidth();
                if (local < right) {
                    return i;
                }
            }
            return -1;
        }
    }

    /** Hands everything to the app's adapter; each row view is put in a Row with its menu. */
    private class MenuAdapter implements ListAdapter {
        final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row;
            if (convertView instanceof Row) {
                row = (Row) convertView;
                row.slide(0);
                if (openRow == row) {
                    openRow = null;
                }
            } else {
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new Row(getContext(), menu);
            }
            row.position = position;
            row.setContent(inner.getView(position, row.content, parent));
            return row;
        }

        @Override public boolean areAllItemsEnabled() { return inner.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return inner.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver o) { inner.registerDataSetObserver(o); }
        @Override public void unregisterDataSetObserver(DataSetObserver o) { inner.unregisterDataSetObserver(o); }
        @Override public int getCount() { return inner.getCount(); }
        @Override public Object getItem(int position) { return inner.getItem(position); }
        @Override public long getItemId(int position) { return inner.getItemId(position); }
        @Override public boolean hasStableIds() { return inner.hasStableIds(); }
        @Override public int getItemViewType(int position) { return inner.getItemViewType(position); }
        @Override public int getViewTypeCount() { return inner.getViewTypeCount(); }
        @Override public boolean isEmpty() { return inner.isEmpty(); }
    }
}
