/*
 * Both constructors attach a ScrollForwarder as the list's OnScrollListener. ScrollForwarder and
 * DelayedLayoutHandler share state through the package-visible fields scrollListener and
 * layoutDeferred.
 */
package com.almetor.cloudphone.common.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that relays its scroll events to scrollListener and lays itself out again shortly
 * after the scroll state changes.
 */
public class ScrollAwareListView extends ListView {
    OnListScrollListener scrollListener;
    boolean layoutDeferred = false;
    /**
     * Bound to the main looper, so its messages run on the UI thread whichever thread creates the
     * view.
     */
    final DelayedLayoutHandler layoutHandler = new DelayedLayoutHandler(this, Looper.getMainLooper());

    public ScrollAwareListView(Context context) {
        super(context);
        setOnScrollListener(new ScrollForwarder(this));
    }

    public ScrollAwareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new ScrollForwarder(this));
    }
}
