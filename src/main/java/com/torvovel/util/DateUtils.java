package com.torvovel.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the order form writes them.
 */
public class DateUtils {

	/** Now, as "yyyy-MM-dd HH:mm" (the format of the picked time it is compared with). */
	public static String getCurrentDate() {
		// The fields are zero-padded, so string order matches time order to the minute.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
