/*
 * Stand-in for android.test.AndroidTestCase of Android's test library (android.test.base): Maven
 * serves that class only as a stub that throws, and Robolectric's android-all lacks it. Tests put
 * this one first on their class path, so that src/main's Test runs as an instrumentation runner
 * would run it: the runner hands in a context with setContext, then runs the test case.
 */
package android.test;

import android.content.Context;

import junit.framework.TestCase;

public abstract class AndroidTestCase extends TestCase {
	protected Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
