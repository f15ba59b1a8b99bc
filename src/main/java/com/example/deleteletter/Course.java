/*
 * Carries one course's values, read back through getters only. With no setters or constructor
 * here, the JSON parsing in JsonUtil is what fills them, as the library test shows for course_id
 * and time.
 */
package com.example.deleteletter;

/**
 * One course as the course server sends it in JSON; the field names are the JSON keys.
 */
public class Course {
	private int course_id;
	private String name;
	private String teacher;
	private String classroom;
	private String time;
	private String code;
	private String extime;

	public int getCourse_id() {
		return course_id;
	}

	public String getName() {
		return name;
	}

	public String getTeacher() {
		return teacher;
	}

	public String getClassroom() {
		return classroom;
	}

	public String getTime() {
		return time;
	}

	public String getCode() {
		return code;
	}

	public String getExtime() {
		return extime;
	}
}
