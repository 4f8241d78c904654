package com.almetor.cloudphone.common.util;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {
}
