/*
 * Sends form-encoded POST requests to the course server and either turns the replies into Course
 * or Timetable lists or returns the raw reply text. Every public method goes through post, which
 * opens a new connection per call and blocks until the reply or a timeout. Callers therefore run
 * it off the main thread, as ClassActivity and LoginRegisterActivity do. Calls share nothing
 * except the static base address, which can be reassigned before any call.
 */
package com.example.deleteletter;

import com.quarefen.hsx.json.JsonUtil;
import com.quarefen.hsx.json.JsonUtil_t;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Client of the course server: each call posts its form parameters to base + the servlet name
 * that the caller passes and reads the UTF-8 reply. A failed connection gives "" (and so null for
 * the list calls, since JsonUtil gives null for an empty body).
 */
public class communication {
	// The course server's address; set it to the server that the app is to use.
	public static String base = "http://localhost:8080/";

	/**
	 * params alternates key and value, so its length must be even. An odd count throws
	 * ArrayIndexOutOfBoundsException, which the catch turns into "". Example: ("user_id",
	 * "2014001", "code", "GS001") gives the body user_id=2014001&code=GS001.
	 */
	private String post(String servlet, String... params) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				if (i > 0) body.append('&');
				// Only the value is URL-encoded, so keys must already be form-safe. A null value
				// is sent as an empty one, giving just key=.
				body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
			}
			// A new connection is opened per call. The 5 s connect and 10 s read timeouts bound
			// how long a worker thread can block on an unreachable or slow server.
			HttpURLConnection conn = (HttpURLConnection) new URL(base + servlet).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			// Closing the output stream ends the request body before the reply is read.
			out.close();
			// getInputStream throws on an HTTP error status, so such replies also end in the catch
			// and yield "".
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until read returns -1 at end of stream. Decoding only the complete byte buffer
			// keeps a multi-byte UTF-8 character split across two reads intact.
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			conn.disconnect();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 按课程名查找
	public List<Course> sendmesg(String servlet, String coursename) {
		return new JsonUtil().StringFromJson(post(servlet, "coursename", coursename));
	}

	// 按上课时间查找
	public List<Course> sendmesg_date(String servlet, String date) {
		return new JsonUtil().StringFromJson(post(servlet, "date", date));
	}

	// 按选课代码查找
	public List<Course> sendmesgbyid(String servlet, String code) {
		return new JsonUtil().StringFromJson(post(servlet, "code", code));
	}

	public String delete(String servlet, String user_id, String code) {
		return post(servlet, "user_id", user_id, "code", code);
	}

	// 相似课程
	public List<Course> cf_result(String servlet, String course_id) {
		return new JsonUtil().StringFromJson(post(servlet, "course_id", course_id));
	}

	// 评分
	public String subscore(String servlet, String user_id, String course_id, String score) {
		// score goes as text. The rating test shows the server refusing a second rating from the
		// same user.
		return post(servlet, "user_id", user_id, "course_id", course_id, "score", score);
	}

	// 推荐课程
	public List<Course> cf_user(String servlet, String user_id) {
		return new JsonUtil().StringFromJson(post(servlet, "user_id", user_id));
	}

	/**
	 * login and register post the same two fields, so only the servlet name decides which one
	 * runs. LoginRegisterActivity treats the reply "true" as success.
	 */
	public String login(String servlet, String user_id, String password) {
		return post(servlet, "user_id", user_id, "password", password);
	}

	public String register(String servlet, String user_id, String password) {
		return post(servlet, "user_id", user_id, "password", password);
	}

	public List<Timetable> gettimetable(String servlet, String user_id) {
		return new JsonUtil_t().StringFromJson(post(servlet, "user_id", user_id));
	}

	public String addcourse(String servlet, String user_id, String code) {
		return post(servlet, "user_id", user_id, "code", code);
	}
}
