/*
 * Formats the current time with a SimpleDateFormat pattern, e.g. "HH.mm.ss_dd.MM.yyyy" for the
 * report folder names.
 */
package selderia;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateOperations {

	public static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
