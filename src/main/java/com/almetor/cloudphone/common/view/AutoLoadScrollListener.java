package com.almetor.cloudphone.common.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Triggers the owner's load-more while scrolling down. When it has an image loader, it also
 * forwards scroll states according to pauseOnScroll and pauseOnFling.
 */
class AutoLoadScrollListener extends RecyclerView.OnScrollListener {
    final AutoLoadRecyclerView owner;

    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private ImageLoader imageLoader;

    public AutoLoadScrollListener(AutoLoadRecyclerView owner, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.owner = owner;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.imageLoader = imageLoader;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // With no image loader, state changes are ignored. The scroll-distance handler below still
        // runs.
        if (imageLoader == null) return;
        // State 0 always resumes. State 1 follows pauseOnScroll and state 2 follows pauseOnFling.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;

            case RecyclerView.SCROLL_STATE_DRAGGING:
                // The user is scrolling using touch, and their finger is still on the screen
                if (pauseOnScroll)
                    imageLoader.pause();
                else
                    imageLoader.resume();
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:
                // The user had previously been scrolling using touch and had performed a fling, the list is now settling.
                if (pauseOnFling) {
                    imageLoader.pause();
                } else {
                    imageLoader.resume();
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
