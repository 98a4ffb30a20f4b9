/*
 * Keeps fields tagged with the nested SaveInstance annotation across activity recreation.
 * getSavedState reads every tagged field of the activity's class and all its superclasses by
 * reflection into an insertion-ordered map keyed by field name. restoreState reads that map back
 * from getLastNonConfigurationInstance and writes each saved value into the tagged field of the
 * same name. Restore only works if the map from getSavedState came back as the activity's last
 * non-configuration instance.
 */
package com.dorvinia.squeak.base.base.utils;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityStateUtils {

  /**
   * 收集Activity中被@SaveInstance注解的字段值，
   * 以后可以使用新Activity的getLastNonConfigurationInstance()来获取并恢复
   */
  public static Map<String, Object> getSavedState(Activity baseActivity) {
    return getAnnotatedFieldValues(baseActivity, SaveInstance.class);
  }

  /** 收集类及其父类声明的所有字段 */
  private static List<Field> collectFields(List<Field> fields, Class<?> type) {
    // Recursion climbs from the runtime class upward, so subclass fields come before superclass
    // fields. It stops at the class whose superclass is null.
    Collections.addAll(fields, type.getDeclaredFields());

    if (type.getSuperclass() != null) {
      fields = collectFields(fields, type.getSuperclass());
    }
    return fields;
  }

  /** 获取对象的所有字段 */
  private static Iterable<Field> getAllFields(Object object) {
    return collectFields(new ArrayList<>(), object.getClass());
  }

  private static Map<String, Object> getAnnotatedFieldValues(
      Object object, Class<? extends Annotation> annotation) {
    Map<String, Field> annotatedFields = getAnnotatedFields(object, annotation);

    Map<String, Object> values = new LinkedHashMap<>();

    for (Map.Entry<String, Field> entry : annotatedFields.entrySet()) {
      Field field = entry.getValue();
      try {
        // Access is switched on only for the read and switched back off afterwards if it was off,
        // so private fields can be read.
        boolean isAccessible = field.isAccessible();
        if (!isAccessible) {
          field.setAccessible(true);
        }

        values.put(entry.getKey(), field.get(object));

        if (!isAccessible) {
          field.setAccessible(false);
        }
      } catch (IllegalAccessException e) {
        // A failed read is logged and that field is left out; the other fields are still
        // collected.
        Ln.e(e);
      }
    }

    return values;
  }

  /**
   * 属性时否贴过注解标签
   */
  private static Map<String, Field> getAnnotatedFields(
      Object object, Class<? extends Annotation> annotation) {
    Iterable<Field> fields = getAllFields(object);

    Map<String, Field> result = new LinkedHashMap<>();

    for (Field field : fields) {
      // When a subclass and a superclass both declare a tagged field with the same name, the
      // superclass field is met later and replaces the entry.
      if (field.getAnnotation(annotation) != null) {
        result.put(field.getName(), field);
      }
    }

    return result;
  }

  /**
   * 恢复之前保存的状态
   *
   * @param baseActivity
   */
  public static void restoreState(Activity baseActivity) {
    try {
      // If the instance is not a Map, the cast throws, and the catch below swallows it.
      Map currentState = (Map) baseActivity.getLastNonConfigurationInstance();
      if (currentState != null && !currentState.isEmpty()) {
        restoreFieldValues(baseActivity, currentState, ActivityStateUtils.SaveInstance.class);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * restore field values from map
   *
   * @param object : the instance whose fields are restored
   * @param who : saved values keyed by field name
   */
  private static void restoreFieldValues(
      Object object, Map<String, Object> who, Class<? extends Annotation> annotation) {
    Map<String, Field> annotatedFields = getAnnotatedFields(object, annotation);

    for (Map.Entry<String, Field> entry : annotatedFields.entrySet()) {
      try {
        // Tagged fields with no key in the saved map keep their current values.
        if (who.containsKey(entry.getKey())) {
          Field field = entry.getValue();
          Object fieldValue = who.get(entry.getKey());

          boolean isAccessible = field.isAccessible();
          if (!isAccessible) {
            field.setAccessible(true);
          }

          // A value of the wrong type makes set throw IllegalArgumentException, which is not
          // caught here and ends the whole restore in restoreState's catch.
          field.set(object, fieldValue);

          if (!isAccessible) {
            field.setAccessible(false);
          }
        }
      } catch (IllegalAccessException e) {
        Ln.e(e);
      }
    }
  }

  /**
   * Runtime retention lets getAnnotation see the marker through reflection.
   */
  @Retention(RetentionPolicy.RUNTIME)
  public @interface SaveInstance {}
}
