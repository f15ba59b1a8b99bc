/*
 * Reads the id and password, trims them, and posts them on a worker thread. The reply returns to
 * the main thread through loginHandler or registerHandler, and only a reply of exactly "true"
 * counts as success. A successful login stores the id under "name" in the "test" preferences,
 * where MoreActivity shows it. It then opens MainPageActivity and finishes, so Back does not
 * return to this screen.
 */
package com.example.xszs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.deleteletter.communication;

/**
 * The app's start: logs in with the course server's Login, or registers with its Register.
 */
public class LoginRegisterActivity extends Activity {
	private EditText etusername;
	private EditText etpassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		etusername = (EditText) findViewById(R.id.etusername);
		etpassword = (EditText) findViewById(R.id.etpassword);
		findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String user_id = etusername.getText().toString().trim();
				final String password = etpassword.getText().toString().trim();
				// Empty fields are refused before any network call. The error mark goes on the
				// first empty box, which is the id box when both are empty.
				if (user_id.length() == 0 || password.length() == 0) {
					(user_id.length() == 0 ? etusername : etpassword).setError("学号和密码不能为空");
					Toast.makeText(LoginRegisterActivity.this, "学号和密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				new Thread(new Runnable() {
					public void run() {
						String result = new communication().login("Login", user_id, password);
						// The id travels with the reply because the handler runs later and needs
						// it for the preferences and the next screen.
						loginHandler.sendMessage(loginHandler.obtainMessage(0, new String[] {result, user_id}));
					}
				}).start();
			}
		});
		// Register skips the empty check and lets the server's reply decide. Anything other than
		// "true" gives the single combined failure text.
		findViewById(R.id.registerz).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String user_id = etusername.getText().toString().trim();
				final String password = etpassword.getText().toString().trim();
				new Thread(new Runnable() {
					public void run() {
						String result = new communication().register("Register", user_id, password);
						registerHandler.sendMessage(registerHandler.obtainMessage(0, result));
					}
				}).start();
			}
		});
	}

	Handler loginHandler = new Handler() {
		public void handleMessage(Message msg) {
			String[] reply = (String[]) msg.obj;
			// A failed connection returns "", which is not "true", so it shows as wrong
			// credentials.
			if (reply[0].equals("true")) {
				SharedPreferences.Editor editor = getSharedPreferences("test", MODE_PRIVATE).edit();
				editor.putString("name", reply[1]);
				// commit writes synchronously, so the stored id is in place before
				// MainPageActivity starts.
				editor.commit();
				Intent intent = new Intent(LoginRegisterActivity.this, MainPageActivity.class);
				intent.putExtra("user_id", reply[1]);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(LoginRegisterActivity.this, "学号或密码错误", Toast.LENGTH_SHORT).show();
			}
		}
	};

	Handler registerHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Calling equals on the constant also handles a null obj without an exception.
			String text = "true".equals(msg.obj) ? "注册成功，请登录" : "注册失败，该学号已注册或输入为空";
			Toast.makeText(LoginRegisterActivity.this, text, Toast.LENGTH_SHORT).show();
		}
	};
}
