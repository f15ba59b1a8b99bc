/*
 * Drives the course screens under Robolectric while the server from WithServer answers
 * communication's calls. Each screen is built with its extras and handed to onTop, and its list is
 * read through the adapter. The network calls run on worker threads, so assertions use waitFor
 * until an adapter, text or toast appears. Data changed on the server persists within a test, so
 * tests that add, rate or drop check the result by asking the server again through communication.
 */
package com.example.deleteletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brirerix.item_cf;
import com.brirerix.user_cf;
import com.example.xszs.R;
import com.example.xszs.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The course screens against the course server stand-in. */
public class CourseScreensTest extends WithServer {
	/**
	 * extras alternate key and value, as in communication.post. setup runs create, start and
	 * resume, so onCreate's network call is already under way when this returns.
	 */
	private static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		onTop(activity);
		return activity;
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	/**
	 * Asks the adapter for a fresh view at position, so rows can be read without the ListView
	 * laying them out.
	 */
	private static String row(Activity activity, int position, int field) {
		View row = list(activity).getAdapter().getView(position, null, list(activity));
		return ((TextView) row.findViewById(field)).getText().toString();
	}

	/**
	 * The click reaches whatever listener the adapter's getView set on the add button, the same
	 * path a tap takes.
	 */
	private static void add(Activity activity, int position) {
		list(activity).getAdapter().getView(position, null, list(activity)).findViewById(R.id.add).performClick();
	}

	private static void awaitToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Waits for the 周日12 slot list before typing, so that first load can't overwrite the search
	 * result.
	 */
	private static MainActivity search(String keyword) throws InterruptedException {
		MainActivity activity = open(MainActivity.class, "user_id", "2014001", "date", "周日12");
		waitFor(() -> list(activity).getAdapter() != null);
		((EditText) activity.findViewById(R.id.etSearch)).setText(keyword);
		activity.findViewById(R.id.btnSearch).performClick();
		return activity;
	}

	@Test
	public void timeSlotListsItsCourses() throws Exception {
		MainActivity activity = open(MainActivity.class, "user_id", "2014001", "date", "周一12");
		waitFor(() -> list(activity).getAdapter() != null);
		// Slot 周一12 holds two courses in the server's data. A row's time text carries the 上课时间：
		// prefix.
		assertEquals(2, list(activity).getAdapter().getCount());
		assertEquals("高等数学", row(activity, 0, R.id.coursename));
		assertEquals("上课时间：周一12", row(activity, 1, R.id.date));
	}

	@Test
	public void searchListsMatchesAndClearIconEmptiesBoxAndList() throws Exception {
		MainActivity activity = search("英语");
		View clear = activity.findViewById(R.id.ivDeleteText);
		// The clear icon shows as soon as the box has text, before any search reply arrives.
		assertEquals(View.VISIBLE, clear.getVisibility());
		waitFor(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getCount() == 2);
		assertEquals("高级英语", row(activity, 1, R.id.coursename));
		clear.performClick();
		assertEquals("", ((EditText) activity.findViewById(R.id.etSearch)).getText().toString());
		// Clearing removes the adapter altogether rather than emptying it.
		assertNull(list(activity).getAdapter());
		assertEquals(View.GONE, clear.getVisibility());
	}

	@Test
	public void searchRefusesEmptyKeywordAndReportsNoMatch() throws Exception {
		MainActivity activity = search("  ");
		// Two spaces count as empty, and the refusal is checked at once without waitFor.
		assertEquals("课程名不能为空", ((EditText) activity.findViewById(R.id.etSearch)).getError().toString());
		assertEquals("课程名不能为空", ShadowToast.getTextOfLatestToast());
		// 化学 matches nothing. The toast comes only after the reply, hence awaitToast.
		search("化学");
		awaitToast("未找到该课程");
	}

	@Test
	public void addButtonClosesListWithCourse() throws Exception {
		MainActivity activity = open(MainActivity.class, "user_id", "2014001", "date", "周一12");
		waitFor(() -> list(activity).getAdapter() != null);
		// Row 1 of 周一12 is 大学英语. Adding closes the list with result 2 and the extras ClassActivity
		// reads: week 1 and date 1 for Monday periods 1-2.
		add(activity, 1);
		assertTrue(activity.isFinishing());
		assertEquals(2, shadowOf(activity).getResultCode());
		Intent course = shadowOf(activity).getResultIntent();
		assertEquals(1, course.getIntExtra("week", 0));
		assertEquals(1, course.getIntExtra("date", 0));
		assertEquals("YY002", course.getStringExtra("code"));
		assertEquals("大学英语", course.getStringExtra("name"));
	}

	@Test
	public void rowOpensDetailWithSimilarCoursesWhoseAddReturnsThroughList() throws Exception {
		MainActivity list = open(MainActivity.class, "user_id", "2014001", "date", "周一12");
		waitFor(() -> list(list).getAdapter() != null);
		// A row click starts item_cf for a result and passes course_id as a string.
		shadowOf(list(list)).performItemClick(0);
		Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals("1", detail.getStringExtra("course_id"));

		// The started intent is fed to a real item_cf to follow the flow one screen further.
		item_cf activity = Robolectric.buildActivity(item_cf.class, detail).setup().get();
		onTop(activity);
		assertEquals("高等数学", ((TextView) activity.findViewById(R.id.coursename2)).getText().toString());
		assertEquals("老师：王明", ((TextView) activity.findViewById(R.id.teacher2)).getText().toString());
		waitFor(() -> list(activity).getAdapter() != null);
		ListAdapter similar = list(activity).getAdapter();
		// Course 1 gets five similar courses, and the fifth is 线性代数.
		assertEquals(5, similar.getCount());
		assertEquals("线性代数", row(activity, 4, R.id.coursename));

		add(activity, 4);
		assertTrue(activity.isFinishing());
		// Adding from item_cf returns 3. The list screen passes it on as result 2 with the course,
		// so ClassActivity sees one result code for every add. XD003 meets on Tuesday 34, hence
		// date 3.
		assertEquals(3, shadowOf(activity).getResultCode());
		shadowOf(list).receiveResult(detail, 3, shadowOf(activity).getResultIntent());
		assertTrue(list.isFinishing());
		assertEquals(2, shadowOf(list).getResultCode());
		assertEquals("XD003", shadowOf(list).getResultIntent().getStringExtra("code"));
		assertEquals(3, shadowOf(list).getResultIntent().getIntExtra("date", 0));
	}

	@Test
	public void ratingIsStoredOnceThenRefused() throws Exception {
		// User 2014004 has rated nothing in the server data, so the first rating is accepted.
		item_cf activity = open(item_cf.class, "user_id", "2014004", "course_id", "8", "code", "SK008");
		RatingBar bar = (RatingBar) activity.findViewById(R.id.ratingBar);
		bar.setRating(4);
		// user 2014004 had rated nothing: once the rating is stored, User_cf answers a list
		waitFor(() -> new communication().cf_user("User_cf", "2014004") != null);
		// The first rating is accepted silently, with no toast.
		assertNull(ShadowToast.getLatestToast());
		bar.setRating(5);
		awaitToast("你已经进行过评分");
	}

	@Test
	public void recommendationsListUnratedCoursesBestFirst() throws Exception {
		user_cf activity = open(user_cf.class, "user_id", "2014001");
		waitFor(() -> list(activity).getAdapter() != null);
		// 2014001 gets three courses it has not rated, with 计算机网络 first and 大学物理 last.
		assertEquals(3, list(activity).getAdapter().getCount());
		assertEquals("计算机网络", row(activity, 0, R.id.coursename));
		assertEquals("大学物理", row(activity, 2, R.id.coursename));
		// Adding from the recommendation list returns result 2 directly, as the time-slot list
		// does.
		add(activity, 0);
		assertEquals(2, shadowOf(activity).getResultCode());
		assertEquals("JW007", shadowOf(activity).getResultIntent().getStringExtra("code"));

		// A user with no ratings gets a prompt to rate instead of a list.
		open(user_cf.class, "user_id", "2014004");
		awaitToast("你还未进行过评分,快去评分吧");
	}

	@Test
	public void courseinfoShowsCourseAndDropsIt() throws Exception {
		Courseinfo activity = open(Courseinfo.class, "user_id", "2014001", "code", "GS001");
		TextView extime = (TextView) activity.findViewById(R.id.extime);
		// The details load from the server, so the test waits for the exam-time text before
		// reading other fields.
		waitFor(() -> extime.getText().length() > 0);
		assertEquals("考试时间：第18周周一上午", extime.getText().toString());
		assertEquals("高等数学", ((TextView) activity.findViewById(R.id.coursename3)).getText().toString());
		activity.findViewById(R.id.delete).performClick();
		waitFor(activity::isFinishing);
		// A drop finishes with result 3, the code that makes ClassActivity reload. The server's
		// timetable for 2014001 then holds two entries.
		assertEquals(3, shadowOf(activity).getResultCode());
		assertEquals(2, new communication().gettimetable("Gettimetable", "2014001").size());

		// SK008 is not in 2014001's timetable, so the drop is refused and the failure toast shows.
		open(Courseinfo.class, "user_id", "2014001", "code", "SK008").findViewById(R.id.delete).performClick();
		awaitToast("删除课程失败！");
	}

	@Test
	public void unreachableServerGivesNullListsAndEmptyText() throws Exception {
		// With the server stopped, every post fails. start(0) brings the server back for the tests
		// that follow.
		server.stop();
		MainActivity activity = open(MainActivity.class, "user_id", "2014001", "date", "周一12");
		// waitFor can't be used because no adapter ever appears. The loop waits up to about one
		// second (200 x 5 ms) for the worker's message to be queued on the main looper, then idle
		// runs it.
		for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(list(activity).getAdapter());
		// With the server down, list calls give null and text calls give "".
		assertNull(new communication().sendmesg("Getcourse", "英语"));
		assertEquals("", new communication().delete("Delete", "2014001", "GS001"));
		server.start(0);
	}
}
