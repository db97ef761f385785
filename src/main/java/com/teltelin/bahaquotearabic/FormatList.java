package com.teltelin.bahaquotearabic;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and number formatting in the store's formats. Dates are kept as MM/dd/yyyy and shown in the
 * store's date format; numbers are shown with the store's decimal and thousand separators and
 * number of places.
 */
public class FormatList {

	// MM/dd/yyyy text → the same date in outputPattern.
	public static String dateformat(String outputPattern, String time) {
		return convert("MM/dd/yyyy", outputPattern, time);
	}

	// dd/MM/yyyy text shown on screen → the same date in outputPattern (MM/dd/yyyy).
	public static String dateformat1(String outputPattern, String time) {
		return convert("dd/MM/yyyy", outputPattern, time);
	}

	private static String convert(String inputPattern, String outputPattern, String time) {
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.US);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.US);
		String str = null;
		try {
			Date date = inputFormat.parse(time);
			str = outputFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	// value is a plain number ("1234.5"); format is the decimal token, thousand the thousand token
	// ("" for none) and place the number of decimal places.
	public static String numberformat(String value, String format, String thousand, String place) {
		int places = Integer.parseInt(place.trim());
		StringBuilder pattern = new StringBuilder("#,##0");
		if (places > 0) {
			pattern.append('.');
			for (int i = 0; i < places; i++) {
				pattern.append('0');
			}
		}
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
		symbols.setDecimalSeparator(format.charAt(0));
		if (thousand.length() > 0) {
			symbols.setGroupingSeparator(thousand.charAt(0));
		}
		DecimalFormat decimalFormat = new DecimalFormat(pattern.toString(), symbols);
		decimalFormat.setGroupingUsed(thousand.length() > 0);
		decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		return decimalFormat.format(Double.parseDouble(value.trim()));
	}
}
