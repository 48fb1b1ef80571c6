// Stand-in for the app's content servers (content.example, tjshow.example, showcase.example, askservice.example,
// update.example, errors.example). A loopback HTTP server that the app reaches through the JVM proxy settings
// (http.proxyHost/http.proxyPort), so the URLs in the code stay as they are; the Host header tells the host.
// List pages are built from the TSV files under stubs/data (one per page, header row; rows picked by the request's
// lang and, where a "for" column exists, its lid) as the JSON JsonUtil reads: {"<Model>":[{"field":"text",...}]}.
// Pictures, pages, the video and the update package are served from stubs/data; questions, mails and crash
// reports are kept, logged and listed at http://content.example/kept.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ContentServer {
	private static final String TEXT = "text/html; charset=utf-8";
	/** host + path of each list page -> the model class its rows become */
	private static final Map<String, String> MODELS = new HashMap<String, String>();
	private static final Map<String, String> TYPES = new HashMap<String, String>();

	static {
		String[][] pages = {
				{ "content.example", "FigureList", "FigureListModel" },
				{ "content.example", "CarrierList", "CarrierListModel" },
				{ "content.example", "IndustryList", "CarrierContentListModel" },
				{ "content.example", "AdvantageList", "CarrierContentListModel" },
				{ "content.example", "ServiceList", "ServiceListModel" },
				{ "content.example", "PhoneList", "PhoneListModel" },
				{ "tjshow.example", "CarrierContentCover", "CarrierContentCoverModel" },
				{ "tjshow.example", "CarrierContentList", "CarrierContentListModel" },
				{ "tjshow.example", "Problemlist", "ProblemListModel" },
				{ "tjshow.example", "ServiceContentList", "ServiceContentListModel" },
				{ "showcase.example", "FigureContent", "FigureContentModel" },
				{ "showcase.example", "CarrierContent", "CarrierContentModel" },
				{ "showcase.example", "IndustryContent", "IndustryContentModel" },
				{ "showcase.example", "AdvantageContent", "AdvantageContentModel" } };
		for (String[] p : pages)
			MODELS.put(p[0] + "/Pages/" + p[1] + ".php", p[2]);
		TYPES.put("png", "image/png");
		TYPES.put("mp4", "video/mp4");
		TYPES.put("apk", "application/vnd.android.package-archive");
		TYPES.put("html", TEXT);
		TYPES.put("pdf", "application/pdf");
	}

	private final File data = new File(System.getProperty("contentserver.data", "stubs/data"));
	private final List<String> questions = Collections.synchronizedList(new ArrayList<String>());
	private final List<String> mails = Collections.synchronizedList(new ArrayList<String>());
	private final List<String> crashReports = Collections.synchronizedList(new ArrayList<String>());
	private volatile String updateVersion;
	private final HttpServer server;

	private ContentServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Binds 127.0.0.1 on a free port and points the JVM's HTTP proxy at it. */
	public static ContentServer start() throws IOException {
		ContentServer s = new ContentServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// This is set after binding, because port 0 lets the system pick the port. Later
		// plain-HTTP URL connections in this JVM then come here instead of going to the real
		// hosts.
		System.setProperty("http.proxyPort", String.valueOf(s.port()));
		System.out.println("content server on 127.0.0.1:" + s.port());
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	public List<String> questions() {
		return copy(questions);
	}

	public List<String> mails() {
		return copy(mails);
	}

	public List<String> crashReports() {
		return copy(crashReports);
	}

	/** Overrides the version read from update.txt. */
	public void setUpdateVersion(String v) {
		updateVersion = v;
	}

	private static List<String> copy(List<String> list) {
		synchronized (list) {
			return new ArrayList<String>(list);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			// Through the proxy, the Host header names the server that was meant, so it picks the
			// page. A port suffix is cut, e.g. content.example:80 gives content.example.
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			q.putAll(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
			String page = host + path;
			if (MODELS.containsKey(page)) {
				if (q.containsKey("mail") && path.endsWith("/ServiceContentList.php"))
					keep(mails, "mail", "ids=" + q.get("lid") + " mail=" + q.get("mail"));
				send(ex, 200, TEXT, list(path, MODELS.get(page), q));
			} else if (page.equals("askservice.example/Pages/ContactQuestion.php")) {
				String question = q.getOrDefault("question", ""), phone = q.getOrDefault("phone", "");
				if (question.isEmpty() || phone.isEmpty()) {
					send(ex, 400, TEXT, "error: question and phone are required");
				} else {
					keep(questions, "question", "phone=" + phone + " question=" + question);
					send(ex, 200, TEXT, "ok"); // the app counts an answer with content as success
				}
			} else if (page.equals("update.example/index.php/Upgrade/getAppUpdate")) {
				// version@note@package url
				String line = new String(Files.readAllBytes(new File(data, "update.txt").toPath()), UTF_8).trim();
				if (updateVersion != null)
					line = updateVersion + line.substring(line.indexOf('@'));
				send(ex, 200, TEXT, line);
			} else if (page.equals("errors.example/index.php")) {
				String reason = q.getOrDefault("reason", "");
				keep(crashReports, "crash report", "phonemodel=" + q.get("phonemodel") + " reason="
						+ reason.split("\n", 2)[0]);
				send(ex, 200, TEXT, "ok");
			} else if (page.equals("content.example/kept")) {
				StringBuilder sb = new StringBuilder();
				for (String s : questions())
					sb.append("question: ").append(s).append('\n');
				for (String s : mails())
					sb.append("mail: ").append(s).append('\n');
				for (String s : crashReports())
					sb.append("crash report: ").append(s).append('\n');
				send(ex, 200, "text/plain; charset=utf-8", sb.toString());
			} else {
				// pictures, pages, the video and the update package
				File f = new File(data, path);
				String ext = path.substring(path.lastIndexOf('.') + 1);
				if (path.matches("/(pictures|pages|video|files)/[^/]+") && !path.contains("..") && f.isFile()
						&& TYPES.containsKey(ext))
					send(ex, 200, TYPES.get(ext), Files.readAllBytes(f.toPath()));
				else
					send(ex, 404, TEXT, "not found: " + page);
			}
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			send(ex, 500, TEXT, "server error: " + e);
		} finally {
			ex.close();
		}
	}

	/** The rows of the page's TSV file for the request's lang (and lid), as {"model":[{...},...]}. */
	private String list(String path, String model, Map<String, String> q) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1).replace(".php", ".tsv");
		List<String> lines = Files.readAllLines(new File(data, name).toPath(), UTF_8);
		String[] head = lines.get(0).split("\t");
		int from = "for".equals(head[1]) ? 2 : 1; // a "for" column holds the lid the row answers to
		String lang = q.getOrDefault("lang", "cn");
		StringBuilder sb = new StringBuilder("{").append(quote(model)).append(":[");
		int n = 0;
		for (String line : lines.subList(1, lines.size())) {
			String[] row = line.split("\t", -1);
			// The -1 split keeps trailing empty cells, so only truly short rows are skipped. E.g.
			// with head lang, for, name, the row cn, 5, X is kept only for lang cn and lid 5 and
			// gives {"name":"X"}.
			if (row.length < head.length || !row[0].equals(lang) || (from == 2 && !row[1].equals(q.get("lid"))))
				continue;
			sb.append(n++ > 0 ? ",{" : "{");
			for (int i = from; i < head.length; i++)
				sb.append(i > from ? "," : "").append(quote(head[i])).append(':').append(quote(row[i]));
			sb.append('}');
		}
		return sb.append("]}").toString();
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c == '\n')
				sb.append("\\n");
			else if (c < ' ')
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}

	private static Map<String, String> params(String s) {
		Map<String, String> map = new HashMap<String, String>();
		if (s != null && !s.isEmpty())
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					map.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
			}
		return map;
	}

	private static void keep(List<String> list, String what, String item) {
		list.add(item);
		System.out.println("content server kept " + what + ": " + item);
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// For HttpServer, -1 means no body follows, while 0 would mean a chunked body.
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
