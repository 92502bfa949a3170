package com.calsalor.yiyoushuo.app.utils.async;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks.
 */
public abstract class CustomAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
