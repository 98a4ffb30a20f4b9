package com.dorvinia.squeak.base.base.utils;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Retains the values of annotated activity fields across a configuration change.
 * Value define as:
 * {@code @RetainOnConfigurationChange}
 * private int myInt = 2;
 *
 */
public class ConfigurationChangeInjector {

    /**
     * Collects the declared fields of the class and all of its superclasses.
     *
     * @param list  list the fields are added to
     * @param clazz class whose fields are collected
     * @return the given list
     */
    private static List<Field> getAllFieldObjects(List<Field> list, final Class<?> clazz) {
        // Recurses up to Object, collecting declared fields of every class including private ones
        // that getFields would miss.
        Collections.addAll(list, clazz.getDeclaredFields());
        return clazz.getSuperclass() != null ? getAllFieldObjects(list, clazz.getSuperclass()) : list;
    }

    /**
     * Collects all fields of the object, including inherited ones.
     *
     * @param o object whose fields need to be retrieved
     * @return all fields of the object
     */
    private static Iterable<Field> getFieldObjects(final Object o) {
        List<Field> fieldObjects = new ArrayList<>();
        return getAllFieldObjects(fieldObjects, o.getClass());
    }

    /**
     * Get field names and fields for all fields in the given object
     * carrying the given annotation. Includes inherited fields.
     *
     * @param object                     fields need to retrieved
     * @param annotationTypeForValueSave Annotation type forthcoming fields only
     * @return map of field names and fields
     */
    private static Map<String, Field> getFieldNamesToValues(final Object object, Class<? extends Annotation>
            annotationTypeForValueSave) {

        // get field names
        final Iterable<Field> fields = getFieldObjects(object);

        // iterate over the fields
        Field field;
        // LinkedHashMap keeps discovery order. A superclass field with the same name as a subclass
        // field overwrites it here, so only the superclass Field is saved and restored.
        final Map<String, Field> fieldsAnnotatedMap = new LinkedHashMap<>();
        for (final Iterator<Field> it = fields.iterator(); it.hasNext(); ) {
            field = it.next();
            String fieldName = field.getName();
            if (field.getAnnotation(annotationTypeForValueSave) != null) {
                fieldsAnnotatedMap.put(fieldName, field);
            }
        }
        return fieldsAnnotatedMap;
    }

    /**
     * Get field names and values for all fields in the given object
     * carrying the given annotation. Includes inherited fields.
     *
     * @param object                     fields need to retrieved
     * @param annotationTypeForValueSave Annotation type forthcoming fields only
     * @return map of field names and values
     */
    private static Map<String, Object> getValuesOfAnnotatedFields(
            final Object object, Class<? extends Annotation> annotationTypeForValueSave) {

        final Map<String, Object> valuesMap = new LinkedHashMap<>();

        // iterate over the fields
        Object value;

        final Map<String, Field> fieldsAnnotatedMap = getFieldNamesToValues(object, annotationTypeForValueSave);


        String fieldName;
        Field field;
        for (final Map.Entry<String, Field> entry : fieldsAnnotatedMap.entrySet()) {
            fieldName = entry.getKey();
            field = entry.getValue();
            try {
                boolean flag = field.isAccessible();
                // Private fields need accessibility turned on for reflection, and it is restored
                // afterwards when it was off.
                if (!flag) field.setAccessible(true);

                // Primitive values come back boxed; set unboxes them again on restore.
                value = field.get(object);
                valuesMap.put(fieldName, value);

                if (!flag) field.setAccessible(false);

            } catch (final IllegalAccessException e) {
                // A field that cannot be read is logged and left out of the map, so restore leaves
                // it unchanged.
                Ln.e(e);
            }
        }
        return valuesMap;
    }

    /**
     * Recover old values into the given object from a map of field names and values.
     *
     * @param object                     object in which fields values are recovered
     * @param valuesMap                  all values retained from old object
     * @param annotationTypeForValueSave Annotation type forthcoming fields only
     */
    private static void setValuesOfAnnotatedFields(final Object object, final Map<String, Object> valuesMap,
                                                   Class<? extends Annotation> annotationTypeForValueSave) {

        // Fields are looked up again on the new activity, so values are matched by field name, not
        // by Field object.
        final Map<String, Field> fieldsAnnotatedMap = getFieldNamesToValues(object, annotationTypeForValueSave);

        Field field;
        Object value;
        for (final Map.Entry<String, Field> entry : fieldsAnnotatedMap.entrySet()) {
            try {
                // fields without a retained value are left untouched
                if (valuesMap.containsKey(entry.getKey())) {
                    field = entry.getValue();
                    value = valuesMap.get(entry.getKey());
                    boolean flag = field.isAccessible();
                    if (!flag) field.setAccessible(true);
                    field.set(object, value);
                    if (!flag) field.setAccessible(false);

                }
            } catch (final IllegalAccessException e) {
                Ln.e(e);
            }
        }
    }

    /**
     * restore old saved values into the fields annotated with
     * {@link RetainOnConfigurationChange} in the activity
     *
     * @param activity whose annotated fields are restored
     */
    public static void restoreState(Activity activity) {
        try {
            // The cast is unchecked: this only works if the activity returned the saveState map as
            // its non-configuration instance; any other type ends up in the catch below.
            Map<String, Object> restoredValues = (Map<String, Object>) activity.
                    getLastNonConfigurationInstance();

            // Nothing is restored on a first launch, when there is no saved map.
            if (null != restoredValues && !restoredValues.isEmpty())
                setValuesOfAnnotatedFields(activity, restoredValues, RetainOnConfigurationChange.class);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * helper method to save fields values with
     * retain {@link RetainOnConfigurationChange} annotation in object
     *
     * @param activity where saves annotated field value
     * @return all annotated field values in activity
     */
    public static Map<String, Object> saveState(Activity activity) {
        // Intended to be returned from the activity's retain-non-configuration hook so
        // restoreState can read it back after recreation.
        return getValuesOfAnnotatedFields(activity, RetainOnConfigurationChange.class);
    }

    /**
     * Use this annotation to mark fields that you want to retain during
     * a configuration change. Check the example above.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface RetainOnConfigurationChange {

    }

}
