package com.zenreno.textsearch.parse.conf;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * Turns the parser configuration XML into a Config object using Commons Digester rules. The config
 * element creates the Config. Each indexpath element calls addIndexpaths, and the numeric child
 * elements go to the matching setters. A parsers element builds a Parsers holding one Parser per
 * parser element, each named from its attribute and given its extensions. DTD validation is off.
 */
public class ConfigDigest {

  public ConfigDigest() {
  }

  public static synchronized Config getConfigObject(
          InputStream istream)
          throws IOException, SAXException {


    Digester digester = new Digester();
    digester.setValidating(false);

    digester.addObjectCreate("config", Config.class);

    // Two parameters: index 0 comes from the id attribute, and index 1 (no attribute given) is the
    // element's body text.
    digester.addCallMethod("config/indexpath", "addIndexpaths", 2);
    digester.addCallParam("config/indexpath", 0, "id");
    digester.addCallParam("config/indexpath", 1);

    digester.addBeanPropertySetter("config/commitLockTimeout", "commitLockTimeout");
    digester.addBeanPropertySetter("config/maxBufferedDocs", "maxBufferedDocs");
    digester.addBeanPropertySetter("config/maxFieldLength", "maxFieldLength");
    digester.addBeanPropertySetter("config/maxMergeDocs", "maxMergeDocs");
    digester.addBeanPropertySetter("config/mergeFactor", "mergeFactor");
    digester.addBeanPropertySetter("config/termIndexInterval", "termIndexInterval");
    digester.addBeanPropertySetter("config/writeLockTimeout", "writeLockTimeout");

    digester.addObjectCreate("config/parsers", Parsers.class);

    digester.addObjectCreate("config/parsers/parser",
            Parser.class);
    digester.addSetProperties("config/parsers/parser",
            "name", "name");

    digester.addCallMethod("config/parsers/parser/extension",
            "addExtensions", 1);
    digester.addCallParam("config/parsers/parser/extension", 0);
    // The set-next rules fire when the element ends, so each Parser is added only after all its
    // extension elements have called addExtensions.
    digester.addSetNext("config/parsers/parser",
            "addParser");
    digester.addSetNext("config/parsers", "setParsers");

    // Returns the root object, the Config created by the first rule.
    return (Config) digester.parse(istream);
  }

}
