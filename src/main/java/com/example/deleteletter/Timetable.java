/*
 * A read-only entry parsed by JsonUtil_t from the timetable reply. ClassActivity.show places it at
 * cell [week - 1][(date - 1) / 2], so date 9 lands in the fifth, evening column.
 */
package com.example.deleteletter;

/**
 * One course of the user's timetable: week is the weekday 1..7, date the first period 1, 3, 5, 7
 * or 9 (evening), as MySimpleAdapter maps a course time.
 */
public class Timetable {
	private String code;
	private String name;
	private int week;
	private int date;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getWeek() {
		return week;
	}

	public int getDate() {
		return date;
	}
}
