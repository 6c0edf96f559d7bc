/*
 * Replacement for the LoggerFactory of the pl.rdata.tools logging package, which no package
 * registry serves. It holds only the member this project calls and hands on to commons-logging.
 */
package pl.rdata.tools;

import org.apache.commons.logging.LogFactory;

public class LoggerFactory {

	private LoggerFactory() {
	}

	public static Logger getLogger(Class<?> clazz) {
		return new Logger(LogFactory.getLog(clazz));
	}
}
