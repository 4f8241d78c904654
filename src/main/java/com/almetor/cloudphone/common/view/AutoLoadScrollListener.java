package com.almetor.cloudphone.common.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Triggers the owner's load-more while scrolling down. When it has a loadCallback, it also
 * forwards scroll states according to loadOnIdle and loadOnFling.
 */
class AutoLoadScrollListener extends RecyclerView.OnScrollListener {
    final AutoLoadRecyclerView owner;

    private final boolean loadOnIdle;
    private final boolean loadOnFling;
    private ImageLoader loadCallback;

    public AutoLoadScrollListener(AutoLoadRecyclerView owner, ImageLoader loadCallback, boolean onIdle, boolean onFling) {
        this.owner = owner;
        loadOnIdle = onIdle;
        loadOnFling = onFling;
        this.loadCallback = loadCallback;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // With no callback, state changes are ignored. The scroll-distance handler below still
        // runs.
        if (loadCallback == null) return;
        // State 0 always resumes. State 1 follows loadOnIdle and state 2 follows loadOnFling.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                loadCallback.resume();
                break;

            case RecyclerView.SCROLL_STATE_DRAGGING:
                // The user is scrolling using touch, and their finger is still on the screen
                if (loadOnIdle)
                    loadCallback.pause();
                else
                    loadCallback.resume();
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:
                // The user had previously been scrolling using touch and had performed a fling, the list is now settling.
                if (loadOnFling) {
                    loadCallback.pause();
                } else {
                    loadCallback.resume();
                }
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dX, int dY) {
        super.onScrolled(recyclerView, dX, dY);

        // Only a LinearLayoutManager can trigger load-more.
        if (owner.getLayoutManager() instanceof LinearLayoutManager) {
            int lastVisiblePos = ((LinearLayoutManager) owner.getLayoutManager()).findLastVisibleItemPosition();
            int count = owner.getAdapter().getItemCount();
            // Fires when lastVisiblePos is at least count - 2 and dY is positive. With 20 items
            // that is position 18. loadingMore then blocks repeats.
            if (owner.loadMoreListener != null && !owner.loadingMore && (lastVisiblePos >= (count - 1) - 1) && dY > 0) {
                // 下滚到最后一行
                owner.loadMoreListener.loadMore();
                owner.loadingMore = true;
            }
        }

    }
}
