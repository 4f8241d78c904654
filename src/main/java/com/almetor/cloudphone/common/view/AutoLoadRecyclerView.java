/*
 * A RecyclerView that calls its LoadMoreListener when the user scrolls down near the end of a
 * LinearLayoutManager list, and calls it only once for each load. Every constructor path attaches
 * an AutoLoadScrollListener with no image loader. That listener calls loadMore and then sets
 * loadingMore, and onLoadComplete clears the flag so a later scroll can trigger again.
 */
package com.almetor.cloudphone.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.almetor.cloudphone.listener.LoadMoreListener;
import com.almetor.cloudphone.listener.RefreshableView;
import com.almetor.cloudphone.common.util.ImageLoaderHelper;

public class AutoLoadRecyclerView extends RecyclerView implements RefreshableView {
    /**
     * Read by the scroll listener; while this is null, scrolling never triggers a load.
     */
    LoadMoreListener loadMoreListener;
    /**
     * Set to true right after loadMore is called and stays true until onLoadComplete, so scrolling
     * in between does not call loadMore again.
     */
    boolean loadingMore = false;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new AutoLoadScrollListener(this, null, true, true));
    }


    /**
     * The result is ignored and only the flag is cleared; until this is called, no further load is
     * triggered.
     */
    @Override
    public void onLoadComplete(Object res) {
        loadingMore = false;
    }

    /**
     * Adds a second scroll listener that also pauses and resumes the shared image loader. It runs
     * the same end-of-list check, but the flag set by whichever listener fires first stops a
     * second call.
     */
    public void addAutoLoadListener(boolean pauseOnScroll, boolean pauseOnFling) {
        addOnScrollListener(new AutoLoadScrollListener(this, ImageLoaderHelper.getImageLoader(), pauseOnScroll, pauseOnFling));
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
