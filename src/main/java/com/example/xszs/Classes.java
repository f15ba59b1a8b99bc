/*
 * Plain value holder pairing a class name with a teacher name. toString joins them with a comma
 * and space, while toString_Classname returns the class name alone.
 */
package com.example.xszs;

public class Classes {
	private String ClassName;
	private String TaecherName;

	

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getTaecherName() {
		return TaecherName;
	}

	public void setTaecherName(String taecherName) {
		TaecherName = taecherName;
	}

	public Classes(String className, String taecherName) {
		super();
		ClassName = className;
		TaecherName = taecherName;
	}

	@Override
	public String toString() {
		return ClassName + ", " + TaecherName;
	}

	public String toString_Classname()
	{
		return ClassName;
	}
}
