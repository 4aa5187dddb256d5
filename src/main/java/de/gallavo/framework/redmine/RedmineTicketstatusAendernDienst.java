/*
 * Moves the Redmine issues of one release from one status to another and then assigns them to one
 * user. The issue ids are read straight from the Redmine MySQL database. Each issue's new status
 * is set through the Redmine REST API, and the ids of all changed issues collect in one shared
 * buffer. A final SQL update then sets the assignee for all of those ids at once. The static maps
 * translate release names to release ids, release ids to requester codes, and release names to
 * assignee ids, while istReleaseGueltig checks a name against the same four release names.
 */
package de.gallavo.framework.redmine;

import com.taskadapter.redmineapi.Include;
import com.taskadapter.redmineapi.IssueManager;
import com.taskadapter.redmineapi.RedmineException;
import com.taskadapter.redmineapi.RedmineManager;
import com.taskadapter.redmineapi.RedmineManagerFactory;
import com.taskadapter.redmineapi.bean.Issue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

public class RedmineTicketstatusAendernDienst {
	
	/**
	 * Numeric status ids, of the kind compared against issues.status_id in the queries of
	 * aendereStatusse.
	 */
	public static Integer STATUS_NEU = new Integer(23);
	public static Integer STATUS_BEARBEITUNG = new Integer(30);
	public static Integer STATUS_FERTIG_BEARBEITUNG = new Integer(34);
	public static Integer STATUS_IN_QUALI = new Integer(35);
	public static Integer STATUS_FERTIG_QUALI = new Integer(36);
	public static Integer STATUS_ABNAHME = new Integer(31);
	public static Integer STATUS_ERLEDIGT = new Integer(33);
	
	/**
	 * The four release names that istReleaseGueltig accepts; they are also the keys of releaseZuId
	 * and releaseZuAssign.
	 */
	public static String REALSE_TKZ = "tkz";
	public static String RELEASE_OVICAP = "ovicap";
	public static String RELEASE_VERWALTUNG = "verwaltung";
	public static String RELEASE_PFERD = "pferd";
	
	public static Integer RELASE_ID_TKZ = new Integer(16);
	public static Integer RELASE_ID_OVICAP = new Integer(24);
	public static Integer RELASE_ID_VERWALTUNG = new Integer(15);
	public static Integer RELASE_ID_PFERD = new Integer(17);
	
	public static Map<String, Integer> releaseZuId = new HashMap<String, Integer>();
	
	static {
		releaseZuId.put(REALSE_TKZ, RELASE_ID_TKZ);
		releaseZuId.put(RELEASE_OVICAP, RELASE_ID_OVICAP);
		releaseZuId.put(RELEASE_VERWALTUNG, RELASE_ID_VERWALTUNG);
		releaseZuId.put(RELEASE_PFERD, RELASE_ID_PFERD);
	}
	
	/**
	 * Keyed by release id rather than name, because aendereStatusse looks up its Integer release
	 * argument here to filter bug-fix tasks by custom field value.
	 */
	public static Map<Integer, String> releaseZuAnforderer = new HashMap<Integer, String>();
	
	static {
		releaseZuAnforderer.put(RELASE_ID_TKZ, "TKZ");
		releaseZuAnforderer.put(RELASE_ID_OVICAP, "HB");
		releaseZuAnforderer.put(RELASE_ID_VERWALTUNG, "VERW");
		releaseZuAnforderer.put(RELASE_ID_PFERD, "PL");
	}
	
	private static Integer ASSIGN_TKZ = 20;
	private static Integer ASSIGN_PL = 19;
	private static Integer ASSIGN_VERWALTUNG = 21;
	private static Integer ASSIGN_JENS = 138;
	
	public static Map<String, Integer> releaseZuAssign = new HashMap<String, Integer>();
	
	static {
		releaseZuAssign.put(REALSE_TKZ, ASSIGN_TKZ);
		releaseZuAssign.put(RELEASE_OVICAP, ASSIGN_JENS);
		releaseZuAssign.put(RELEASE_VERWALTUNG, ASSIGN_VERWALTUNG);
		releaseZuAssign.put(RELEASE_PFERD, ASSIGN_PL);
	}
	
	
	private String apiZugriffsschluessel;
	private String url;
	
	
	public RedmineTicketstatusAendernDienst(String url,
			String apiZugriffsschluessel) {
		super();
		this.apiZugriffsschluessel=apiZugriffsschluessel;
		this.url=url;
	}



	/**
	 * Runs two selections in order, stories of the release first and then bug-fix tasks, and sets
	 * every hit to statusAuf through the API. ticketIds gathers the ids of both passes so that a
	 * single update can assign them all to zugewiesenAn. An SQL, REST or number error is printed
	 * and ends the run, but updates already sent stay in place. The connection is closed in
	 * finally whether or not an error occurred.
	 */
	public void aendereStatusse(Integer release, Integer statusVon, Integer statusAuf, Integer zugewiesenAn) {
		Connection verbindung = null;
		try {
			// 1. Redmine-Verbindung herstellen
			RedmineManager redmineManager = RedmineManagerFactory.createWithApiKey(url, apiZugriffsschluessel);
			IssueManager issueManager = redmineManager.getIssueManager();
			
			// 2. Datenbankverbindung herstellen
			try {
				Class.forName("com.mysql.jdbc.Driver");
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
			
			// URL, user and password of the database come from system properties, and only the URL
			// and the user have defaults.
			String mysql = System.getProperty("redmine.datenbank.url", "jdbc:mysql://redmine.example:3306");
			
			verbindung = DriverManager.getConnection(mysql, System.getProperty("redmine.datenbank.benutzer", "redmine"),
					System.getProperty("redmine.datenbank.passwort"));
			
						
			// Shared by both passes as a comma-separated id list; for example, ids 5 and then 9
			// give "5,9".
			StringBuffer ticketIds = new StringBuffer();
			
			System.out.println("Stelle Stories um");
			
			String anfrageTickets = "select i.id from redmine_production.issues i "
					+ "where i.release_id = " + release + " and i.status_id = " + statusVon;
			
			stelleTicketstatusUm(ticketIds, release, statusVon, statusAuf, issueManager, verbindung,
					anfrageTickets);
			
			System.out.println("Stelle Tasks um");
			
			// Selects the children of issues whose subject starts with Bug Fix Pool, matching on
			// the child's status and on a custom field value taken from releaseZuAnforderer; for
			// example, release 24 filters on the value HB.
			String anfrageTasks = "select bug.id from redmine_production.issues i "
					+ "left join redmine_production.issues bug on i.id = bug.parent_id " 
					+ "join redmine_production.custom_values cv on bug.id = cv.customized_id "
					+ "where i.id >= 4151 and i.project_id = 17 "
					+ "and i.subject like 'Bug Fix Pool%' "
					+ "and bug.status_id =  " + statusVon + " "
					+ "and cv.custom_field_id = 1 "
					+ "and cv.value = '" + releaseZuAnforderer.get(release) + "' "
					+ "order by bug.id";
			
			stelleTicketstatusUm(ticketIds, release, statusVon, statusAuf, issueManager, verbindung,
					anfrageTasks);
			
			// Skipping the update when no issue was changed avoids an empty IN list, which MySQL
			// rejects as a syntax error.
			if (ticketIds.length() > 0) {
				Statement assigneStmt = verbindung.createStatement();
				assigneStmt.executeUpdate("update redmine_production.issues "
						+ "set assigned_to_id = " + zugewiesenAn + " "
						+ "where id in ( " + ticketIds.toString() + ")");
				assigneStmt.close();
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (RedmineException e) {
			e.printStackTrace();
		} finally {
			try {
				if (verbindung != null) {
					verbindung.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}



	/**
	 * Runs anfrage, whose first column must be an issue id. For each row it loads the issue by
	 * that id, sets statusAuf and saves it through the API, then appends the id to ticketIds. A
	 * row whose id is not numeric throws NumberFormatException and stops the loop, leaving earlier
	 * rows already updated.
	 */
	private void stelleTicketstatusUm(StringBuffer ticketIds, Integer release, Integer statusVon,
			Integer statusAuf, IssueManager issueManager, Connection verbindung, String anfrage)
			throws SQLException, RedmineException {
		
		Statement selektionStmt = verbindung.createStatement();
		
		ResultSet ergebnis = selektionStmt.executeQuery(anfrage);
	
		int anzahl = 0;
		
		// Tickets / Tasks mittels REST-API auf den Zielstatus stellen
		while (ergebnis.next()) {
			Issue ticket = issueManager.getIssueById(new Integer(ergebnis.getString(1)), (Include) null);
			
			ticket.setStatusId(statusAuf);
			
			issueManager.update(ticket); 
			
			// The check looks at the whole buffer, so ids from the second pass are comma-joined
			// onto those of the first.
			if (ticketIds.length() > 0) {
				ticketIds.append(",");
			}
			ticketIds.append(ticket.getId());
			
			
			System.out.println("Ticket / Task " + ticket.getId() + " umgestellt");
			anzahl++;
		}		
		
		System.out.println(anzahl + " Ticket(s) / Task(s) umgestellt");
		selektionStmt.close();
		
	}
	
	/**
	 * String.matches needs the whole input to equal one alternative: tkz is valid, while TKZ or
	 * tkz2 is not. A null argument throws NullPointerException.
	 */
	public boolean istReleaseGueltig(String eingabe) {
		// Gibt an, ob die übergebene String-Repräsentation einer Release-Angabe gültig ist
		return eingabe.matches(REALSE_TKZ + "|" + RELEASE_OVICAP 
				+ "|" + RELEASE_VERWALTUNG + "|" + RELEASE_PFERD);
	}


}
