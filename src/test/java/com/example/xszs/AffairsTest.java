/*
 * Checks the screens that need no server, under Robolectric with DefaultToastView so a toast's
 * view can be read. A started screen is identified by the class name of the next intent the
 * activity started. Views without ids are reached by position under the layout root, so these
 * tests depend on view order in the layouts. The last test calls the JSON parsers and Classes
 * directly.
 */
package com.example.xszs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;


import com.example.deleteletter.Course;
import com.example.deleteletter.Timetable;
import com.quarefen.hsx.json.JsonUtil;
import com.quarefen.hsx.json.JsonUtil_t;

import junit.framework.TestResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Student affairs, the guides and the More menu: the jobs that need no server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DefaultToastView.class)
public class AffairsTest {
	/**
	 * Returns null when nothing was started, which the search tests use to detect a refused query.
	 */
	private static String started(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static ViewGroup content(Activity activity) {
		// The first child of android.R.id.content is the root of the layout passed to
		// setContentView.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * The search button is taken as the box's sibling at position 1 in the same parent.
	 */
	private static String search(ShiwuActivity activity, String text) {
		AutoCompleteTextView box = (AutoCompleteTextView) activity.findViewById(R.id.autotext_shiwu);
		box.setText(text);
		((ViewGroup) box.getParent()).getChildAt(1).performClick();
		return started(activity);
	}

	@Test
	public void searchSuggestsFromTableAndOpensGuideOfExactName() {
		// A row is inserted into the shiwu table before the screen starts, and the count of 5
		// includes it. This shows the suggestions come from the table.
		MyOpenHelper helper = new MyOpenHelper(RuntimeEnvironment.getApplication());
		ContentValues fifth = new ContentValues();
		fifth.put("ShiWuName", "申请缓考");
		helper.getWritableDatabase().insert("shiwu", null, fifth);
		helper.close();
		ShiwuActivity activity = Robolectric.setupActivity(ShiwuActivity.class);
		AutoCompleteTextView box = (AutoCompleteTextView) activity.findViewById(R.id.autotext_shiwu);
		assertEquals(5, box.getAdapter().getCount());
		assertEquals("补办学生证", box.getAdapter().getItem(1));
		assertEquals(Bubanfanka.class.getName(), search(activity, "补办一卡通"));
		assertEquals(XuanKe.class.getName(), search(activity, "选课"));
		assertEquals(ZZY.class.getName(), search(activity, "转专业"));
	}

	@Test
	public void searchRefusesEmptyAndUnknownText() {
		ShiwuActivity activity = Robolectric.setupActivity(ShiwuActivity.class);
		assertNull(search(activity, ""));
		assertEquals("亲，输入不能为空哦！", ShadowToast.getTextOfLatestToast());
		// 补办 begins two names yet opens nothing, so a guide opens only for an exact name.
		assertNull(search(activity, "补办"));
		assertEquals("关键字太生僻了，臣妾搜不到啊！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void directButtonsOpenGuides() {
		ShiwuActivity activity = Robolectric.setupActivity(ShiwuActivity.class);
		Class<?>[] guides = {Bubanfanka.class, XuanKe.class, ZZY.class};
		for (int i = 0; i < 3; i++) {
			// Children 1 to 3 of the layout root are the guide buttons, in the same order as
			// guides.
			content(activity).getChildAt(i + 1).performClick();
			assertEquals(guides[i].getName(), started(activity));
		}
	}

	@Test
	public void guideButtonsShowTheirSteps() {
		for (Class<? extends Activity> guide : List.of(Bubanfanka.class, XuanKe.class, ZZY.class)) {
			ViewGroup buttons = content(Robolectric.setupActivity(guide));
			for (int i = 0; i < buttons.getChildCount(); i++) {
				TextView button = (TextView) buttons.getChildAt(i);
				button.performClick();
				String step = ShadowToast.getTextOfLatestToast();
				// Each step text must start with its button's label followed by an ASCII or a
				// full-width colon.
				assertTrue(step, step.startsWith(button.getText() + ":") || step.startsWith(button.getText() + "："));
				// The toast's view comes from DefaultToastView, and its first child must show the
				// same text.
				TextView shown = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
				assertEquals(step, shown.getText().toString());
			}
		}
	}

	@Test
	public void homeAboutAndHelpShowTheirPages() {
		// HomeActivity carries the same search box id as ShiwuActivity.
		assertTrue(Robolectric.setupActivity(HomeActivity.class).findViewById(R.id.autotext_shiwu) != null);
		for (Class<? extends Activity> page : List.of(About.class, Help.class)) {
			TextView text = (TextView) content(Robolectric.setupActivity(page)).getChildAt(0);
			// About and Help are checked only for mentioning 课表 in their first text view.
			assertTrue(text.getText().toString().contains("课表"));
		}
	}

	@Test
	public void moreShowsStoredNameAndOpensEachRow() {
		MoreActivity activity = Robolectric.setupActivity(MoreActivity.class);
		// With nothing stored under name, the info line is empty.
		assertEquals("", ((TextView) activity.findViewById(R.id.info)).getText().toString());
		ListView rows = (ListView) activity.findViewById(R.id.lvCatalog);
		// The rows, in order, start Share, About, Help and exit, and row 3's title is 退出登陆.
		Class<?>[] screens = {Share.class, About.class, Help.class, exit.class};
		for (int i = 0; i < 4; i++) {
			shadowOf(rows).performItemClick(i);
			assertEquals(screens[i].getName(), started(activity));
		}
		assertEquals("退出登陆", rows.getAdapter().getItem(3).toString());

		// Storing the id the way LoginRegisterActivity does makes a newly created MoreActivity
		// show it.
		RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
				.edit().putString("name", "2014001").commit();
		activity = Robolectric.setupActivity(MoreActivity.class);
		assertEquals("2014001", ((TextView) activity.findViewById(R.id.info)).getText().toString());
	}

	@Test
	public void shareSendsTextThroughChooserAndCloses() {
		Share activity = Robolectric.setupActivity(Share.class);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitOpensLogin() {
		assertEquals(LoginRegisterActivity.class.getName(), started(Robolectric.setupActivity(exit.class)));
	}

	@Test
	public void testCaseRunsWithApplicationContext() {
		// Fully qualified because org.junit.Test is imported. The class runs as a JUnit 3 test
		// case with the application context, and it must count one run with no failures.
		com.example.xszs.Test test = new com.example.xszs.Test();
		test.setName("test");
		test.setContext(RuntimeEnvironment.getApplication());
		TestResult result = test.run();
		assertEquals(1, result.runCount());
		assertTrue(result.wasSuccessful());
	}

	@Test
	public void libraryCallsParseJsonAndFormClassText() {
		List<Course> courses = new JsonUtil().StringFromJson(
				"[{\"course_id\":3,\"name\":\"线性代数\",\"teacher\":\"张强\",\"classroom\":\"明德楼305\",\"time\":\"周二34\",\"code\":\"XD003\",\"extime\":\"第18周\"},{\"course_id\":4,\"name\":\"大学物理\"}]");
		// The second object has only two keys and still parses into a course.
		assertEquals(2, courses.size());
		assertEquals(3, courses.get(0).getCourse_id());
		assertEquals("周二34", courses.get(0).getTime());
		// An empty body parses to null, which is why communication's list calls give null when
		// post fails.
		assertNull(new JsonUtil().StringFromJson(""));
		Timetable entry = new JsonUtil_t().StringFromJson("[{\"code\":\"XD003\",\"name\":\"线性代数\",\"week\":2,\"date\":3}]").get(0);
		assertEquals(2, entry.getWeek());
		assertEquals(3, entry.getDate());
		assertNull(new JsonUtil_t().StringFromJson(""));

		// toString joins name and teacher with a comma and a space, while toString_Classname gives
		// the name alone.
		Classes classes = new Classes("线性代数", "张强");
		assertEquals("线性代数, 张强", classes.toString());
		assertEquals("线性代数", classes.toString_Classname());
	}
}
