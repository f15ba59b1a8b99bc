/*
 * Gives each Robolectric test a fresh course server on a free loopback port, seeded from
 * stubs/courses.txt and stopped after the test, and points communication.base at it so the app's
 * requests go there. Subclasses wait for the results of background work with waitFor, and make the
 * shadow ActivityManager report an activity as on top with onTop.
 */
package com.example.xszs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.example.deleteletter.communication;

import courseserver.CourseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Starts the course server stand-in on a free port for each test and points the app's client at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DefaultToastView.class)
public abstract class WithServer {
	protected CourseServer server;

	@Before
	public void startServer() throws Exception {
		server = new CourseServer(Paths.get("stubs/courses.txt"));
		communication.base = "http://localhost:" + server.start(0) + "/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the worker threads' messages have done what is awaited. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs up to 1000 rounds of a 5 ms sleep, about five seconds plus looper time. Each round
		// idles the main looper so that callbacks posted from other threads run, and the assert
		// below fails the test if the condition never became true.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Makes the activity the top of the running task, as a device reports the screen on top. */
	protected static void onTop(Activity activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, activity.getClass());
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}
}
