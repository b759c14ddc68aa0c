/*
 * Downloads a package's store details page with blocking I/O and returns the first version number
 * found, reading line by line.
 */
package com.renvevik.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarketVersionChecker {
	private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
	/**
	 * Group 1 is the digits and dots after the softwareVersion tag's closing '>'; all of it must
	 * fall on one line, since lines are matched separately.
	 */
	private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([0-9][0-9.]*)");

	/** The version the store page shows for the package, or null when it can't be read. */
	public static String getMarketVersionFast(String packageName) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(STORE_URL + packageName).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					Matcher matcher = VERSION.matcher(line);
					if (matcher.find()) {
						return matcher.group(1);
					}
				}
			} finally {
				// Closes the reader on a match as well as at end of input; any exception, timeouts
				// included, ends in null.
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
