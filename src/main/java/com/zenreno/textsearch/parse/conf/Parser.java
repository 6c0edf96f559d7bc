/*
 * A plain bean filled in while the configuration is read. Each parser entry gets a name and a
 * growing list of extensions.
 */
package com.zenreno.textsearch.parse.conf;

import java.util.Vector;

/**
 * One parser entry of the configuration file: the parser class name and the file extensions it
 * handles, in the order they are listed.
 */
public class Parser {

  private String name;
  /**
   * The list starts empty and keeps duplicates and listing order, because addExtensions only
   * appends.
   */
  private Vector<String> extensions = new Vector<String>();

  public Parser() {
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Vector<String> getExtensions() {
    return extensions;
  }

  public void addExtensions(String extension) {
    extensions.addElement(extension);
  }
}
