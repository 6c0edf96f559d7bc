/*
 * Bounded stack of Strings whose evicted bottom entries are also dropped from a shared HashSet.
 */
package com.zenreno.textsearch.parse.swf;

import java.util.HashSet;
import java.util.Stack;

class SmallStack extends Stack {

	private int maxSize;
	  private HashSet strings = null;

	  public SmallStack(int maxSize, HashSet str) {
	    super();
	    this.maxSize = maxSize;
	    this.strings = str;
	  }

	  public Object push(Object o) {
	    // The size is checked before pushing, so up to maxSize + 1 items remain; e.g. maxSize 2
	    // holds 3.
	    if (size() > maxSize) {
	      String val = (String) remove(0);
	      strings.remove(val);
	    }
	    
	    return super.push(o);
	  }

	  public Object pop() {
	    if (size() == 0) {
	      return null;
	    } else {
	      return super.pop();
	    }
	  }

	  
}
