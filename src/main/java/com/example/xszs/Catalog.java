/*
 * Pairs a menu title with the Activity class to start. toString returns the title, so a list that
 * prints its items shows it as the row text.
 */
package com.example.xszs;

/**
 * A row of the More menu: its title and the screen that it opens.
 */
public class Catalog {
	public String title;
	public Class<?> cls;

	public Catalog(String title, Class<?> cls) {
		this.title = title;
		this.cls = cls;
	}

	@Override
	public String toString() {
		return title;
	}
}
