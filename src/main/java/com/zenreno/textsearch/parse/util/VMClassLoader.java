/*
 * Loads a class by name; ClassLoaderUtil chooses an implementation by JVM version.
 */
package com.zenreno.textsearch.parse.util;

interface VMClassLoader {
	Class loadClass(String cls) throws ClassNotFoundException;
}
