/*
 * Fragment that shows one intro slide whose layout the caller picks: newInstance packs the layout
 * id into the arguments, onCreate reads it back, and onCreateView inflates it.
 */
package com.almetor.cloudphone.ui.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SampleSlide extends Fragment {

    /**
     * Filled from the arguments in onCreate, which the fragment lifecycle runs before onCreateView
     * uses it.
     */
    private int layoutResId;

    /**
     * The layout id is stored in a Bundle under "layoutResId", the same key that onCreate reads back.
     */
    public static SampleSlide newInstance(int layoutResId) {
        SampleSlide sampleSlide = new SampleSlide();

        Bundle args = new Bundle();
        args.putInt("layoutResId", layoutResId);
        sampleSlide.setArguments(args);

        return sampleSlide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((getArguments() != null) && getArguments().containsKey("layoutResId")) {
            layoutResId = getArguments().getInt("layoutResId");
        }
    }
}
