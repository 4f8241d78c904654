package com.almetor.cloudphone.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the main screen, which holds fragments.
 */
public class ECFragmentActivity extends FragmentActivity {
}
