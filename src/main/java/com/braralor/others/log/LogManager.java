/*
 * Holds one static Logger shared by all callers, starting as LoggerDefault and replaceable through
 * setLogger.
 */
package com.braralor.others.log;

public final class LogManager {
	private static Logger logger;

	static {
		logger = new LoggerDefault();
	}

	public static void setLogger(Logger logger1) {
		logger = logger1;
	}

	public static Logger getLogger() {
		return logger;
	}
}
