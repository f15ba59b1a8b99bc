/*
 * Shows the help screen by inflating the bz layout on creation.
 */
package com.example.xszs;

import android.app.Activity;
import android.os.Bundle;

public class Help extends Activity{
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.bz);
		}
	}
