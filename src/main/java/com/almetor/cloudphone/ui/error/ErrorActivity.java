/*
 * Shows a fixed error screen by inflating the activity_error layout when the activity is created.
 */
package com.almetor.cloudphone.ui.error;

import android.app.Activity;
import android.os.Bundle;

import com.almetor.cloudphone.R;

public class ErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
    }
}
