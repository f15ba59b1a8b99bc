/*
 * Runs the login, main page and timetable screens against the server from WithServer. launch
 * resolves the app's launcher intent through the package manager, so the test checks which screen
 * the manifest declares as the start. Timetable tests build ClassActivity for user 2014001, wait
 * for its first load, and read cells by day column and period row. Adds and drops change the
 * server's data within a test, so they are checked by asking the server again.
 */
package com.example.xszs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirerix.user_cf;
import com.example.deleteletter.Courseinfo;
import com.example.deleteletter.MainActivity;
import com.example.deleteletter.communication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: log in and register, the main page and the timetable, against the stand-in. */
public class StartTest extends WithServer {
	private static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Builds whatever class the launcher intent names, so the first test fails if the start
		// screen changes.
		return Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
	}

	private static void login(Activity activity, String id, String password, int button) {
		((EditText) activity.findViewById(R.id.etusername)).setText(id);
		((EditText) activity.findViewById(R.id.etpassword)).setText(password);
		// button selects login or register, and both read the same two boxes.
		activity.findViewById(button).performClick();
	}

	private static TextView cell(Activity timetable, int day, int period) {
		// A cell is the period-th child of its day column, the order in which ClassActivity adds
		// them.
		return (TextView) ((LinearLayout) timetable.findViewById(day)).getChildAt(period);
	}

	private static ClassActivity timetable() throws Exception {
		ClassActivity activity = Robolectric.buildActivity(ClassActivity.class,
				new Intent().putExtra("user_id", "2014001")).setup().get();
		// Once Monday period 1 is filled, the first load's reply has been handled.
		waitFor(() -> cell(activity, R.id.test_monday_course, 0).getText().length() > 0);
		return activity;
	}

	@Test
	public void launcherLogsInStoresIdAndOpensMainPage() throws Exception {
		Activity activity = launch();
		assertTrue(activity instanceof LoginRegisterActivity);
		login(activity, "2014001", "123456", R.id.login);
		// A successful login finishes the screen, so waiting on isFinishing waits for the reply.
		waitFor(activity::isFinishing);
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainPageActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("2014001", main.getStringExtra("user_id"));
		MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
		assertEquals("2014001", ((TextView) more.findViewById(R.id.info)).getText().toString());
	}

	@Test
	public void loginRefusesWrongPasswordAndEmptyField() throws Exception {
		Activity activity = launch();
		// An empty password is refused at once, with the error on the password box.
		login(activity, "2014001", "", R.id.login);
		assertEquals("学号和密码不能为空", ((EditText) activity.findViewById(R.id.etpassword)).getError().toString());
		login(activity, "2014001", "654321", R.id.login);
		waitFor(() -> "学号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void registerNewIdThenLogInWithIt() throws Exception {
		Activity activity = launch();
		// 2014001 already exists, so registering it fails. 2014009 is new, registers, and can then
		// log in.
		login(activity, "2014001", "abc", R.id.registerz);
		waitFor(() -> "注册失败，该学号已注册或输入为空".equals(ShadowToast.getTextOfLatestToast()));
		login(activity, "2014009", "abc", R.id.registerz);
		waitFor(() -> "注册成功，请登录".equals(ShadowToast.getTextOfLatestToast()));
		login(activity, "2014009", "abc", R.id.login);
		waitFor(activity::isFinishing);
	}

	@Test
	public void mainPageOpensEachPart() {
		MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class,
				new Intent().putExtra("user_id", "2014001")).setup().get();
		int[] buttons = {R.id.rd_home, R.id.rd_class, R.id.rd_more};
		Class<?>[] parts = {ShiwuActivity.class, ClassActivity.class, MoreActivity.class};
		for (int i = 0; i < 3; i++) {
			activity.findViewById(buttons[i]).performClick();
			Intent part = shadowOf(activity).getNextStartedActivity();
			assertEquals(parts[i].getName(), part.getComponent().getClassName());
		}
		// A fresh click is needed to read rd_class's extra, because getNextStartedActivity already
		// consumed the loop's intents.
		activity.findViewById(R.id.rd_class).performClick();
		assertEquals("2014001", shadowOf(activity).getNextStartedActivity().getStringExtra("user_id"));
	}

	@Test
	public void timetableShowsCoursesAndOpensTheirScreens() throws Exception {
		ClassActivity activity = timetable();
		// 2014001's three courses sit at Monday 12, Tuesday 34 and Wednesday 56, which are period
		// indexes 0, 1 and 2.
		assertEquals("高等数学", cell(activity, R.id.test_monday_course, 0).getText().toString());
		assertEquals("线性代数", cell(activity, R.id.test_tuesday_course, 1).getText().toString());
		assertEquals("大学物理", cell(activity, R.id.test_wednesday_course, 2).getText().toString());
		assertEquals("", cell(activity, R.id.test_monday_course, 1).getText().toString());

		cell(activity, R.id.test_tuesday_course, 1).performClick();
		Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Courseinfo.class.getName(), next.getComponent().getClassName());
		assertEquals("XD003", next.getStringExtra("code"));
		// Thursday's evening cell is free, so it opens MainActivity with 周四晚 built from the label
		// arrays.
		cell(activity, R.id.test_thursday_course, 4).performClick();
		next = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("周四晚", next.getStringExtra("date"));
		assertEquals("2014001", next.getStringExtra("user_id"));
		activity.findViewById(R.id.cnxh).performClick();
		assertEquals(user_cf.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void chosenCourseIsAddedAndDroppedCourseLeaves() throws Exception {
		ClassActivity activity = timetable();
		// Friday with date 3 maps to period index 1, the cell that is clicked and checked.
		Intent course = new Intent().putExtra("week", 5).putExtra("date", 3).putExtra("code", "CZ006").putExtra("name", "操作系统");
		cell(activity, R.id.test_friday_course, 1).performClick();
		// receiveResult delivers result 2 to onActivityResult as if the list screen had returned
		// this course.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 2, course);
		// The cell changes at once, before Addcourse finishes, so the server's count of four is
		// awaited separately.
		assertEquals("操作系统", cell(activity, R.id.test_friday_course, 1).getText().toString());
		waitFor(() -> new communication().gettimetable("Gettimetable", "2014001").size() == 4);

		cell(activity, R.id.test_monday_course, 0).performClick();
		// The test drops GS001 on the server itself, then returns result 3 as Courseinfo does
		// after a drop.
		new communication().delete("Delete", "2014001", "GS001");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 3, new Intent());
		// Result 3 reloads the grid. Monday's cell empties, while the Friday course, now stored on
		// the server, stays.
		waitFor(() -> cell(activity, R.id.test_monday_course, 0).getText().length() == 0);
		assertEquals("操作系统", cell(activity, R.id.test_friday_course, 1).getText().toString());
	}
}
