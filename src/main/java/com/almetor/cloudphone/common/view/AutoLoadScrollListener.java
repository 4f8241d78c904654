package com.almetor.cloudphone.common.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.dm;
import android.support.v7.widget.ei;

import com.c.a.b.f_2;

/**
 * Triggers the owner's load-more while scrolling down. When it has a loadCallback, it also
 * forwards scroll states according to loadOnIdle and loadOnFling.
 */
class AutoLoadScrollListener extends ei {
    final AutoLoadRecyclerView owner;

    private final boolean loadOnIdle;
    private final boolean loadOnFling;
    private f_2 loadCallback;

    public AutoLoadScrollListener(AutoLoadRecyclerView owner, f_2 loadCallback, boolean onIdle, boolean onFling) {
        this.owner = owner;
        loadOnIdle = onIdle;
        loadOnFling = onFling;
        this.loadCallback = loadCallback;
    }


    @Override
    public void a(dm recyclerView, int newState) {
        // With no callback, state changes are ignored. The scroll-distance handler below still
        // runs.
        if (loadCallback == null) return;
        // State 0 always calls c(). State 1 follows loadOnIdle and state 2 follows loadOnFling.
        switch (newState) {
            case 0:
                loadCallback.c();
                break;

            case 1:
                // The user is scrolling using touch, and their finger is still on the screen
                if (loadOnIdle)
                    loadCallback.b();
                else
                    loadCallback.c();
                break;

            case 2:
                // The user had previously been scrolling using touch and had performed a fling, the list is now settling.
                if (loadOnFling) {
                    loadCallback.b();
                } else {
                    loadCallback.c();
                }
                break;
        }
    }

    @Override
    public void a(dm recyclerView, int dX, int dY) {
        super.a(recyclerView, dX, dY);

        // Only a LinearLayoutManager can trigger load-more.
        if (owner.getLayoutManager() instanceof LinearLayoutManager) {
            int lastVisiblePos = ((LinearLayoutManager) owner.getLayoutManager()).l();
            int count = owner.getAdapter().a();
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
