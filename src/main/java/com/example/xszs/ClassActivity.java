/*
 * Builds a 7 x 5 grid of TextView cells at runtime, one column LinearLayout per weekday, then
 * fills it from the server's timetable fetched on a worker thread. Two parallel arrays, cells and
 * codes, share the same [day][period] indexes. A null codes entry marks a free slot, and show is
 * the only method that writes both arrays. Results from the opened screens come back through
 * onActivityResult: code 2 adds a course at once and posts it to Addcourse, and code 3 reloads the
 * whole grid.
 */
package com.example.xszs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirerix.user_cf;
import com.example.deleteletter.Courseinfo;
import com.example.deleteletter.MainActivity;
import com.example.deleteletter.Timetable;
import com.example.deleteletter.communication;

import java.util.List;

/**
 * The user's timetable: 7 weekdays x 5 periods. A course cell opens Courseinfo, an empty cell
 * lists the courses of its time slot, and cnxh lists the recommended courses.
 */
public class ClassActivity extends Activity {
	private static final String[] WEEKDAYS = {"一", "二", "三", "四", "五", "六", "七"};
	/**
	 * These labels build the date extra "周" + WEEKDAYS[d] + PERIODS[p]. For example, d 3 and p 4
	 * give 周四晚.
	 */
	private static final String[] PERIODS = {"12", "34", "56", "78", "晚"};
	/**
	 * Day columns from the layout, Monday first. Their order must match WEEKDAYS, because the
	 * index d serves both.
	 */
	private static final int[] DAY_IDS = {R.id.test_monday_course, R.id.test_tuesday_course,
			R.id.test_wednesday_course, R.id.test_thursday_course, R.id.test_friday_course,
			R.id.test_saturday_course, R.id.test_sunday_course};
	private final TextView[][] cells = new TextView[WEEKDAYS.length][PERIODS.length];
	private final String[][] codes = new String[WEEKDAYS.length][PERIODS.length];
	private String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classinfo);
		user_id = getIntent().getStringExtra("user_id");
		for (int d = 0; d < WEEKDAYS.length; d++) {
			LinearLayout day = (LinearLayout) findViewById(DAY_IDS[d]);
			for (int p = 0; p < PERIODS.length; p++) {
				TextView cell = new TextView(this);
				cell.setGravity(Gravity.CENTER);
				cell.setTextColor(Color.BLACK);
				// Height 0 with weight 1 splits each day column into five equal rows.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
				params.setMargins(1, 1, 1, 1);
				day.addView(cell, params);
				// Each listener keeps its own d and p, so a click reads the codes entry as it is
				// at click time.
				cell.setOnClickListener(new CellClick(d, p));
				cells[d][p] = cell;
			}
		}
		findViewById(R.id.cnxh).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ClassActivity.this, user_cf.class);
				intent.putExtra("user_id", user_id);
				// Every screen is started with request code 1, so onActivityResult tells returns
				// apart only by result code.
				startActivityForResult(intent, 1);
			}
		});
		load();
	}

	// 获取课表
	private void load() {
		new Thread(new Runnable() {
			public void run() {
				// Runs on a worker thread because communication blocks on the network. The list,
				// null on failure, goes to the main thread through handler, which is the only
				// place views are touched.
				List<Timetable> list = new communication().gettimetable("Gettimetable", user_id);
				handler.sendMessage(handler.obtainMessage(0, list));
			}
		}).start();
	}

	/**
	 * Created during construction on the main thread, so the handler binds to the main looper and
	 * handleMessage runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			List<Timetable> list = (List<Timetable>) msg.obj;
			// Every cell is cleared first, so a reload also drops courses that are no longer
			// listed. p * 2 + 1 turns period index 0..4 back into the date 1, 3, 5, 7 or 9 that
			// show expects.
			for (int d = 0; d < WEEKDAYS.length; d++) {
				for (int p = 0; p < PERIODS.length; p++) {
					show(d + 1, p * 2 + 1, null, "");
				}
			}
			// A failed load leaves the grid entirely empty instead of keeping the old entries.
			if (list != null) {
				for (Timetable t : list) {
					show(t.getWeek(), t.getDate(), t.getCode(), t.getName());
				}
			}
		}
	};

	// week 1..7, date 1, 3, 5, 7, 9; a null code empties the cell
	private void show(int week, int date, String code, String name) {
		// Out-of-range input is ignored, including the 0 that onActivityResult gets when a week or
		// date extra is missing.
		if (week < 1 || week > WEEKDAYS.length || date < 1 || date > 9) {
			return;
		}
		// Integer division maps date to column: 1 gives 0, 3 gives 1 and 9 gives 4. An even date
		// such as 4 also gives 1, sharing the slot of 3.
		int d = week - 1, p = (date - 1) / 2;
		codes[d][p] = code;
		cells[d][p].setText(name);
		// Light grey marks a free slot and light blue a taken one.
		cells[d][p].setBackgroundColor(code == null ? Color.rgb(238, 238, 238) : Color.rgb(144, 202, 249));
	}

	private class CellClick implements View.OnClickListener {
		private final int d, p;

		CellClick(int d, int p) {
			this.d = d;
			this.p = p;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("user_id", user_id);
			// A free slot opens MainActivity to list the courses of that time. A taken slot opens
			// Courseinfo for its code.
			if (codes[d][p] == null) {
				intent.setClass(ClassActivity.this, MainActivity.class);
				intent.putExtra("date", "周" + WEEKDAYS[d] + PERIODS[p]);
			} else {
				intent.setClass(ClassActivity.this, Courseinfo.class);
				intent.putExtra("code", codes[d][p]);
			}
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Result 2 carries the chosen course in the week, date, code and name extras.
		if (resultCode == 2) {
			// 添加课程
			show(data.getIntExtra("week", 0), data.getIntExtra("date", 0), data.getStringExtra("code"), data.getStringExtra("name"));
			// The cell is updated before the server call, and the Addcourse reply is not read.
			// Only a later load shows what the server holds.
			new Thread(new Runnable() {
				public void run() {
					new communication().addcourse("Addcourse", user_id, data.getStringExtra("code"));
				}
			}).start();
		} else if (resultCode == 3) {
			// Result 3 follows a drop in Courseinfo, as the tests show, so the whole grid is
			// fetched again.
			load();
		}
	}
}
