/*
 * Base for tab fragments: it reports no tab position (-1) and runs loadData before the superclass
 * refresh.
 */
package com.almetor.cloudphone.ui;

public abstract class TabFragment extends BaseFragment {

    @Override
    public int getTabPosition() {
        return -1;
    }

    protected abstract void loadData();

    @Override
    public void refreshData() {
        loadData();
        super.refreshData();
    }
}
