/*
 * Keeps the parser definitions in the order addParser receives them, exposing the Vector itself.
 */
package com.zenreno.textsearch.parse.conf;

import java.util.Vector;

public class Parsers {

  private Vector<Parser> parser = new Vector<Parser>();
  
  public Parsers() {
  }
  public void addParser(Parser pr){
    parser.addElement(pr);
  }
  public Vector<Parser> getParser(){
    return parser;
  }
}
