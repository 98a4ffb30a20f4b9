/*
 * Keeps a static registry from a value class to its parser, filled once at class load with Bundle
 * and Map parsers.
 */
package com.dorvinia.lizhifm.lzlogan.parser;

import android.os.Bundle;

import com.dorvinia.lizhifm.lzlogan.parser.intent.BundleParse;

import java.util.HashMap;
import java.util.Map;

public class DefaultParserMap {

  public static Map<Class, IParser> parserMap = new HashMap<>();

  static {
    parserMap.put(Bundle.class, new BundleParse());
    parserMap.put(Map.class, new MapParser());
  }

}
