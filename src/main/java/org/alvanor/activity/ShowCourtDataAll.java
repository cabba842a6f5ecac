/*
 * Builds a fixed HTML table of one-letter case type codes and their descriptions, and loads it
 * into the WebView of the showtrnstatus layout when the activity is created.
 */
package org.alvanor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import org.alvanor.activity.useapp2.R;

/**
 * Activity that shows the case type table of buildHTML in the showtrnstatus layout's WebView.
 */
public class ShowCourtDataAll extends Activity {



	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the WebView is looked up on the next line, or findViewById
		// finds no view and the cast call fails.
		setContentView(R.layout.showtrnstatus);
		((WebView) findViewById(R.id.webview)).loadData(buildHTML(), "text/html", null);
	}

	/**
	 * Reads no fields or state, so every call returns the same markup.
	 */
	public String buildHTML() {
		StringBuilder html = new StringBuilder();
		html.append("<HTML><HEAD>");
		html.append("<title>Case Type Description</title>");
		html.append("</HEAD><body>");
		// cellspacing='0' with border-collapse merges adjacent cell borders into single lines.
		html.append("<table " + "cellspacing='0' "
				+ "border='1' "
				+ "style='width:700px;" + "border-collapse:collapse;'>");
		html.append("<tr>"
				+ "<td width='20'><b>Case Type</b></td>"
				+ "<td><b>Description\t</b></td>" + "</tr>");
		// Rows appear in the order appended, one code and its description per row.
		html.append("<tr><td>D</td><td>DAILY CAUSES LIST</td></tr>");
		html.append("<tr><td>E</td><td>ADDITIONAL CAUSE LIST</td></tr>");
		html.append("<tr><td>A</td><td>MISC. APPLICATION</td></tr>");
		html.append("<tr><td>C</td><td>CORRECTION APPLICATION</td></tr>");
		html.append("<tr><td>F</td><td>LIST OF FRESH CASES</td></tr>");
		html.append("<tr><td>S</td><td>SUPPLEMENTARY LIST OF FRESH CASES</td></tr>");
		html.append("<tr><td>B</td><td>BACKLOG LIST OF FRESH CASES</td></tr>");
		html.append("<tr><td>W</td><td>WEEKLY CAUSES LIST</td></tr>");
		html.append("<tr><td>T</td><td>TRNASFER</td></tr>");
		html.append("<tr><td>R</td><td>REVISED</td></tr>");
		html.append("</table>");
		html.append("</body></HTML>");
		return html.toString();
	}

}
