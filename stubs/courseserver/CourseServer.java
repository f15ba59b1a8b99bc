/*
 * Stand-in for the app's course server, which can't be had here. It answers every servlet that
 * com.example.deleteletter.communication posts to (UTF-8 form parameters in, UTF-8 text out),
 * computing each reply from data kept in memory and seeded from stubs/courses.txt.
 * Run: java stubs/courseserver/CourseServer.java [port, default 8080] [data file]
 */
package courseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Reads the data file line by line into four in-memory maps (courses, accounts, ratings and each
 * user's chosen course codes), throwing on an unknown line kind; start must run before stop, since
 * stop uses the server it creates. start binds an HttpServer on loopback and routes every path to
 * handle, which decodes the form body and passes the last path segment to answer, where a name it
 * does not know gives a 404 with no body. answer is synchronized, so requests read and change the
 * shared maps one at a time. Item_cf with a score records a first rating per user and course;
 * without one, it ranks other courses by the cosine of their raters' scores. User_cf predicts
 * unrated courses as the similarity-weighted mean of other users' scores.
 */
public class CourseServer {
	private static final String WEEKDAYS = "一二三四五六七";
	private static final List<String> PERIODS = List.of("12", "34", "56", "78", "晚");

	static class Course {
		int id;
		String name, teacher, classroom, time, code, extime;
	}

	final Map<Integer, Course> courses = new LinkedHashMap<>();
	final Map<String, String> accounts = new HashMap<>();
	// user -> (course id -> score)
	final Map<String, Map<Integer, Double>> ratings = new LinkedHashMap<>();
	// user -> codes of the chosen courses
	final Map<String, Set<String>> chosen = new HashMap<>();
	private HttpServer http;

	public CourseServer(Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String kind = line.substring(0, line.indexOf(' '));
			String[] f = line.substring(kind.length() + 1).split("\\|");
			switch (kind) {
			case "course":
				Course c = new Course();
				c.id = Integer.parseInt(f[0]);
				c.name = f[1];
				c.teacher = f[2];
				c.classroom = f[3];
				c.time = f[4];
				c.code = f[5];
				c.extime = f[6];
				courses.put(c.id, c);
				break;
			case "account":
				accounts.put(f[0], f[1]);
				break;
			case "rating":
				ratings.computeIfAbsent(f[0], k -> new LinkedHashMap<>()).put(Integer.valueOf(f[1]), Double.valueOf(f[2]));
				break;
			case "chosen":
				chosen(f[0]).add(f[1]);
				break;
			default:
				throw new IOException("unknown line: " + line);
			}
		}
	}

	/** Serves on 127.0.0.1 at port (0: a free one) and gives the port. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		CourseServer server = new CourseServer(Paths.get(args.length > 1 ? args[1] : "stubs/courses.txt"));
		int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("course server stand-in on http://localhost:" + port + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		String path = exchange.getRequestURI().getPath();
		String reply = answer(path.substring(path.lastIndexOf('/') + 1), params);
		byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	synchronized String answer(String servlet, Map<String, String> p) {
		String user = p.get("user_id");
		Course course;
		switch (servlet) {
		case "Getcourse":
			if (p.containsKey("date")) {
				return json(find(c -> c.time.equals(p.get("date"))));
			}
			List<Course> found = find(c -> c.name.contains(p.getOrDefault("coursename", "")));
			return found.isEmpty() ? "" : json(found);
		case "Getcoursebyid":
			course = byCode(p.get("code"));
			return course == null ? "" : json(List.of(course));
		case "Delete":
			return String.valueOf(chosen(user).remove(p.get("code")));
		case "Addcourse":
			course = byCode(p.get("code"));
			return String.valueOf(course != null && chosen(user).add(course.code));
		case "Login":
			return String.valueOf(user != null && accounts.containsKey(user) && accounts.get(user).equals(p.get("password")));
		case "Register":
			if (user == null || user.isEmpty() || p.getOrDefault("password", "").isEmpty() || accounts.containsKey(user)) {
				return "false";
			}
			accounts.put(user, p.get("password"));
			return "true";
		case "Gettimetable":
			StringBuilder out = new StringBuilder("[");
			for (String code : chosen(user)) {
				course = byCode(code);
				out.append(out.length() > 1 ? "," : "").append("{\"code\":").append(quote(code))
						.append(",\"name\":").append(quote(course.name))
						.append(",\"week\":").append(WEEKDAYS.indexOf(course.time.charAt(1)) + 1)
						.append(",\"date\":").append(PERIODS.indexOf(course.time.substring(2)) * 2 + 1).append('}');
			}
			return out.append(']').toString();
		case "Item_cf":
			return p.containsKey("score") ? rate(user, p.get("course_id"), p.get("score")) : similar(p.get("course_id"));
		case "User_cf":
			return recommend(user);
		default:
			return null;
		}
	}

	private String rate(String user, String courseId, String score) {
		Course course;
		double value;
		try {
			course = courses.get(Integer.valueOf(courseId));
			value = Double.parseDouble(score);
		} catch (NumberFormatException | NullPointerException e) {
			return "评分失败";
		}
		if (course == null) {
			return "评分失败";
		}
		Map<Integer, Double> mine = ratings.computeIfAbsent(user, k -> new LinkedHashMap<>());
		if (mine.containsKey(course.id)) {
			return "false";
		}
		mine.put(course.id, value);
		return "true";
	}

	// item-based: the other courses ranked by the cosine of their ratings with this course's
	private String similar(String courseId) {
		int target;
		try {
			target = Integer.parseInt(courseId);
		} catch (NumberFormatException e) {
			return "";
		}
		Map<String, Double> raters = ratersOf(target);
		Map<Integer, Double> score = new HashMap<>();
		for (Course c : courses.values()) {
			double sim = c.id == target ? 0 : cosine(raters, ratersOf(c.id));
			if (sim > 0) {
				score.put(c.id, sim);
			}
		}
		return score.isEmpty() ? "" : json(ranked(score));
	}

	// user-based: courses the user has not rated, predicted from the ratings of similar users
	private String recommend(String user) {
		Map<Integer, Double> mine = ratings.get(user);
		if (mine == null || mine.isEmpty()) {
			return "";
		}
		Map<Integer, Double> weighted = new HashMap<>(), weights = new HashMap<>();
		for (Map.Entry<String, Map<Integer, Double>> other : ratings.entrySet()) {
			double sim = other.getKey().equals(user) ? 0 : cosine(mine, other.getValue());
			for (Map.Entry<Integer, Double> r : other.getValue().entrySet()) {
				if (sim > 0 && !mine.containsKey(r.getKey())) {
					weighted.merge(r.getKey(), sim * r.getValue(), Double::sum);
					weights.merge(r.getKey(), sim, Double::sum);
				}
			}
		}
		weighted.replaceAll((id, sum) -> sum / weights.get(id));
		return json(ranked(weighted));
	}

	private Map<String, Double> ratersOf(int courseId) {
		Map<String, Double> raters = new HashMap<>();
		ratings.forEach((user, scores) -> {
			if (scores.containsKey(courseId)) {
				raters.put(user, scores.get(courseId));
			}
		});
		return raters;
	}

	// cosine similarity over the keys that both vectors hold
	static <K> double cosine(Map<K, Double> a, Map<K, Double> b) {
		double dot = 0, na = 0, nb = 0;
		for (Map.Entry<K, Double> e : a.entrySet()) {
			Double other = b.get(e.getKey());
			if (other != null) {
				dot += e.getValue() * other;
				na += e.getValue() * e.getValue();
				nb += other * other;
			}
		}
		return dot == 0 ? 0 : dot / Math.sqrt(na * nb);
	}

	// courses best first; equal scores keep the order of the data file
	private List<Course> ranked(Map<Integer, Double> score) {
		List<Course> list = find(c -> score.containsKey(c.id));
		list.sort(Comparator.comparing((Course c) -> score.get(c.id)).reversed());
		return list;
	}

	private List<Course> find(Predicate<Course> test) {
		List<Course> list = new ArrayList<>();
		for (Course c : courses.values()) {
			if (test.test(c)) {
				list.add(c);
			}
		}
		return list;
	}

	private Course byCode(String code) {
		for (Course c : courses.values()) {
			if (c.code.equals(code)) {
				return c;
			}
		}
		return null;
	}

	Set<String> chosen(String user) {
		return chosen.computeIfAbsent(user, k -> new LinkedHashSet<>());
	}

	private static String json(List<Course> list) {
		StringBuilder out = new StringBuilder("[");
		for (Course c : list) {
			out.append(out.length() > 1 ? "," : "").append("{\"course_id\":").append(c.id)
					.append(",\"name\":").append(quote(c.name)).append(",\"teacher\":").append(quote(c.teacher))
					.append(",\"classroom\":").append(quote(c.classroom)).append(",\"time\":").append(quote(c.time))
					.append(",\"code\":").append(quote(c.code)).append(",\"extime\":").append(quote(c.extime)).append('}');
		}
		return out.append(']').toString();
	}

	private static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
