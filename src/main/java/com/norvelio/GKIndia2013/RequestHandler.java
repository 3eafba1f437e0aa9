/*
 * Fetches a URL with the id appended directly, for example a base ending in ?id= followed by 5. It
 * returns the body as one string; readLine drops the line breaks.
 */
package com.norvelio.GKIndia2013;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class RequestHandler {

	//GET url + id and return the body; empty when the server can't be reached
	public String sendGetRequestParam(String requestURL, String id) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new URL(requestURL + id).openStream(), "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
