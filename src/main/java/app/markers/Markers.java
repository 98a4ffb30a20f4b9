/*
 * Groups seventeen nested marker annotations with no members. None declares @Retention or @Target,
 * so each defaults to CLASS retention, can't be read by runtime reflection and can go on most
 * declarations.
 */
package app.markers;

public class Markers {

  public @interface Bind {
  }

  public @interface Hint {
  }

  public @interface Name {
  }

  public @interface Alias {
  }

  public @interface Json {
  }

  public @interface Flag {
  }

  public @interface Data2 {
  }

  public @interface Mode {
  }

  public @interface Index {
  }

  public @interface Cache {
  }

  public @interface Group2 {
  }

  public @interface Query {
  }

  public @interface Key2 {
  }

  public @interface Lazy2 {
  }

  public @interface Entry {
  }

  public @interface Option2 {
  }

  public @interface Property2 {
  }
}
