/*
 * Turns a value of type T into a string; implementations are registered per class.
 */
package com.dorvinia.lizhifm.lzlogan.parser;

public interface IParser<T> {

  String parseString(T arg);
}
