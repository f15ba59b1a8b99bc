/*
 * Replaces Toast.makeText for the tests that use this shadow, so each toast carries a view whose
 * text a test can read from the view itself.
 */
package com.example.xszs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Gives Toast.makeText the framework's default view, as Android does for apps that target an SDK
 * below 30 (Robolectric's ShadowToast gives none): transient_notification with its message text.
 */
@Implements(Toast.class)
public class DefaultToastView extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		// The layout is looked up by name in the android package at runtime, since it is not in
		// the public R class. Its message TextView receives the text.
		View view = LayoutInflater.from(context).inflate(
				context.getResources().getIdentifier("transient_notification", "layout", "android"), null);
		((TextView) view.findViewById(android.R.id.message)).setText(text);
		toast.setView(view);
		return toast;
	}
}
