// Stand-in for the Redmine server (REST API), which can't be had here: a replacement, not Redmine.
// Serves only GET and PUT /issues/{id}.json on the MariaDB tables of redmine_production, so the
// status a PUT sets (issues.status_id) is the status the SQL of RedmineTicketstatusAendernDienst sees.
package de.gallavo.stubs.redmine;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ersatz fuer den Redmine-Server. Der API-Schluessel kommt wie bei redmine-java-api 3.1.3 im Query
 * ({@code ?key=...}) oder im Header {@code X-Redmine-API-Key}; ohne passenden Schluessel 401.
 * Ein PUT uebernimmt nur {@code status_id}. Die Datenbank-URL kommt aus der System-Property
 * {@code redmine.datenbank.url} (Vorgabe {@code jdbc:mysql://localhost:3306}), Benutzer und Passwort
 * die des Schemas in redmine_production.sql.
 */
public class RedmineErsatzServer {

	private static final Pattern PFAD = Pattern.compile("/issues/(\\d+)\\.json");

	private final HttpServer server;
	private final String apiSchluessel;

	private RedmineErsatzServer(int port, String apiSchluessel) throws IOException {
		this.apiSchluessel = apiSchluessel;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/issues/", this::behandle);
	}

	/** Startet den Ersatzserver auf 127.0.0.1; Port 0 waehlt einen freien Port. */
	public static RedmineErsatzServer starte(int port, String apiSchluessel) throws IOException {
		RedmineErsatzServer ersatz = new RedmineErsatzServer(port, apiSchluessel);
		ersatz.server.start();
		return ersatz;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stoppe() {
		server.stop(0);
	}

	/** Aufruf: {@code RedmineErsatzServer <port> [api-schluessel]} (Vorgabe-Schluessel: test-schluessel). */
	public static void main(String[] args) throws IOException {
		RedmineErsatzServer ersatz = starte(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "test-schluessel");
		System.out.println("Redmine-Ersatzserver laeuft auf http://127.0.0.1:" + ersatz.getPort());
	}

	private static Connection verbinde() throws Exception {
		String url = System.getProperty("redmine.datenbank.url", "jdbc:mysql://localhost:3306");
		return DriverManager.getConnection(url, "redmine", "PASSWORT_PLATZHALTER");
	}

	private void behandle(HttpExchange austausch) throws IOException {
		try {
			Matcher m = PFAD.matcher(austausch.getRequestURI().getPath());
			if (!m.matches()) {
				antworte(austausch, 404, null);
			} else if (!schluesselPasst(austausch)) {
				antworte(austausch, 401, null);
			} else if ("GET".equals(austausch.getRequestMethod())) {
				String json = lies(Integer.parseInt(m.group(1)));
				antworte(austausch, json == null ? 404 : 200, json);
			} else if ("PUT".equals(austausch.getRequestMethod())) {
				String rumpf = new String(austausch.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				JSONObject issue = new JSONObject(rumpf).getJSONObject("issue");
				// Only status_id is written, directly into the table; Redmine also accepts other
				// attributes such as subject or notes in a PUT and checks a status change against
				// its workflow.
				boolean gefunden = !issue.has("status_id")
						|| setzeStatus(Integer.parseInt(m.group(1)), issue.getInt("status_id"));
				antworte(austausch, gefunden ? 200 : 404, null);
			} else {
				antworte(austausch, 405, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			antworte(austausch, 500, null);
		}
	}

	private boolean schluesselPasst(HttpExchange austausch) {
		String query = austausch.getRequestURI().getRawQuery();
		if (query != null) {
			for (String teil : query.split("&")) {
				if (URLDecoder.decode(teil, StandardCharsets.UTF_8).equals("key=" + apiSchluessel)) {
					return true;
				}
			}
		}
		return apiSchluessel.equals(austausch.getRequestHeaders().getFirst("X-Redmine-API-Key"));
	}

	private String lies(int id) throws Exception {
		try (Connection c = verbinde(); PreparedStatement ps = c.prepareStatement(
				"select id, project_id, subject, status_id, parent_id, assigned_to_id "
						+ "from redmine_production.issues where id = ?")) {
			ps.setInt(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return null;
				}
				// Project, status and assignee come back as an id with a made-up name such as
				// "Status 3". Fields that Redmine also returns, such as tracker, priority, author
				// and description, are left out.
				JSONObject issue = new JSONObject();
				issue.put("id", rs.getInt("id"));
				issue.put("project", referenz(rs.getInt("project_id"), "Projekt"));
				issue.put("subject", rs.getString("subject"));
				issue.put("status", referenz(rs.getInt("status_id"), "Status"));
				int eltern = rs.getInt("parent_id");
				if (!rs.wasNull()) {
					issue.put("parent", new JSONObject().put("id", eltern));
				}
				int zugewiesen = rs.getInt("assigned_to_id");
				if (!rs.wasNull()) {
					issue.put("assigned_to", referenz(zugewiesen, "Benutzer"));
				}
				return new JSONObject().put("issue", issue).toString();
			}
		}
	}

	private static JSONObject referenz(int id, String art) throws Exception {
		return new JSONObject().put("id", id).put("name", art + " " + id);
	}

	private boolean setzeStatus(int id, int status) throws Exception {
		try (Connection c = verbinde(); PreparedStatement ps = c.prepareStatement(
				"update redmine_production.issues set status_id = ? where id = ?")) {
			ps.setInt(1, status);
			ps.setInt(2, id);
			return ps.executeUpdate() > 0;
		}
	}

	private static void antworte(HttpExchange austausch, int code, String json) throws IOException {
		if (json == null) {
			austausch.sendResponseHeaders(code, -1);
		} else {
			byte[] daten = json.getBytes(StandardCharsets.UTF_8);
			austausch.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			austausch.sendResponseHeaders(code, daten.length);
			try (OutputStream aus = austausch.getResponseBody()) {
				aus.write(daten);
			}
		}
		austausch.close();
	}
}
