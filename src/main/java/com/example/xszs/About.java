/*
 * Shows the about screen by inflating the gyyy layout when the activity is created.
 */
package com.example.xszs;

import android.app.Activity;
import android.os.Bundle;

public class About extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gyyy);
	}
}
