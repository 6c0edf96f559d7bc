/*
 * Replacement for the Logger of the pl.rdata.tools logging package, which no package registry
 * serves. It holds only the members this project calls and writes through commons-logging.
 */
package pl.rdata.tools;

import org.apache.commons.logging.Log;

public class Logger {

	private final Log log;

	Logger(Log log) {
		this.log = log;
	}

	public void error(String message) {
		log.error(message);
	}

	public void info(String message) {
		log.info(message);
	}

	public void warn(String message) {
		log.warn(message);
	}

	/**
	 * Starts a timer whose log call writes a message with the milliseconds elapsed since now, at
	 * debug level.
	 */
	public Timing startTimingDebug() {
		return new Timing(log, System.currentTimeMillis());
	}

	public static class Timing {

		private final Log log;
		private final long start;

		Timing(Log log, long start) {
			this.log = log;
			this.start = start;
		}

		public void log(String message) {
			if (log.isDebugEnabled()) {
				log.debug(message + " " + (System.currentTimeMillis() - start) + " ms");
			}
		}
	}
}
