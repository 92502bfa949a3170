package com.calsalor.yiyoushuo;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * RobolectricTestRunner that starts the API stand-in before the application is created, so the
 * app's first calls (HoApplication.onCreate) already reach it. Use @RunWith(AppTestRunner.class).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Started in the constructor, so the server already runs before Robolectric creates an
        // application for this class's tests.
        ApiStandIn.start();
    }
}
