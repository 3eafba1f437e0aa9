// Stand-in for the app's content server (not the real one). It answers /getAllLatestMCQ_GK.php?id=N and
// /getAllLatestNotes_GK.php?id=N with {"result":[...]}: the rows of mcq.tsv / notes.tsv (first line: the names)
// whose id is over N. Alone, from the project's root: java stubs/server/gkapp/ContentServer.java PORT
package gkapp;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

	private static final Pattern ID = Pattern.compile("(?:^|&)id=(\\d+)");

	public static HttpServer start(int port, File dir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		serve(server, "/getAllLatestMCQ_GK.php", new File(dir, "mcq.tsv"));
		serve(server, "/getAllLatestNotes_GK.php", new File(dir, "notes.tsv"));
		server.start();
		return server;
	}

	private static void serve(HttpServer server, String path, File data) {
		server.createContext(path, exchange -> {
			String query = exchange.getRequestURI().getQuery();
			Matcher m = ID.matcher(query == null ? "" : query);
			long after = m.find() ? Long.parseLong(m.group(1)) : 0;
			List<String> lines = Files.readAllLines(data.toPath(), StandardCharsets.UTF_8);
			String[] names = lines.get(0).split("\t");
			StringBuilder json = new StringBuilder("{\"result\":[");
			for (String line : lines.subList(1, lines.size())) {
				String[] values = line.split("\t");
				if (Long.parseLong(values[0]) <= after) {
					continue;
				}
				json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{").append("\"id\":").append(values[0]);
				for (int i = 1; i < names.length; i++) {
					json.append(",\"").append(names[i]).append("\":\"")
							.append(values[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
				}
				json.append('}');
			}
			byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server"));
		System.out.println("Content server stand-in on 127.0.0.1:" + args[0]);
	}
}
