package com.zenreno.textsearch.parse.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a facade for ClassLoader so that we can use whatever classloader is
 * available for the JVM being run. It loads classes through the current thread's
 * context class loader, or through Class.forName on JDK 1.0 and 1.1.
 * 
 */
public class ClassLoaderUtil {
	/** 
	 * Basic logger of the className.
	 */
	private final static Log LOG = LogFactory.getLog(ClassLoaderUtil.class.getName());

	/**
	 * Chosen once, when the class is initialized, from the java.version prefix.
	 */
	private static VMClassLoader vmClassLoader;
	static {
		String vmVersion = System.getProperty("java.version");
		// JVMs 1.0 and 1.1 have no context class loader, so Class.forName is used with this
		// class's loader.
		if (vmVersion.startsWith("1.1") || vmVersion.startsWith("1.0")) {
			LOG.info("Loading 1.1/1.0 VMClassLoader");
			vmClassLoader = new VMClassLoader() {
				public Class loadClass(String cls) throws ClassNotFoundException {
					return Class.forName(cls);
				}
			};
		} else {
			LOG.info("Loading 1.2-1.5 VMClassLoader");
			vmClassLoader = new VMClassLoader() {
				public Class loadClass(String cls) throws ClassNotFoundException {
					Thread t = Thread.currentThread();
					// The context class loader also finds classes visible to the current thread,
					// not only those visible to this library.
					ClassLoader cl = t.getContextClassLoader();
					return cl.loadClass(cls);
				}
			};
		}
	}

	public static Class loadClass(String cls) throws ClassNotFoundException {
		return vmClassLoader.loadClass(cls);
	}
}
