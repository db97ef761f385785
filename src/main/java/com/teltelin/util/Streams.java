package com.teltelin.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes the file streams of the backup copies, on the error paths as well.
 */
public class Streams {

	/** Closes the stream if there is one; a failing close is only printed. */
	public static void closeQuietly(Closeable stream) {
		if (stream == null) return;
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
