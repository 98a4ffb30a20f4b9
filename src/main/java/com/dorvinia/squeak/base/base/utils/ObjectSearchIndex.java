/*
 * Searches a list of objects by text built from chosen fields. Construction joins, for each
 * object, the values of the named fields, each followed by a space, into one buffer. It records
 * each object's start and end offsets as a pair in offsets, so object i owns slots 2i and 2i+1.
 * search runs the regex over the whole buffer and finds the slot for each match start by binary
 * search. It rounds odd slots down to the pair's start and returns the distinct objects in match
 * order.
 */
package com.dorvinia.squeak.base.base.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ObjectSearchIndex {
	private StringBuffer text = new StringBuffer();
	private List<Object> objects = new ArrayList();
	private int[] offsets;
	public ObjectSearchIndex(List<? extends Object> objects, String... properties) throws Exception {
		buildIndex(objects, properties);
	}

	// 未精确命中时返回最后一次比较的位置
	private int findOffsetIndex(int key) {
		int low = 0;
		int high = this.offsets.length - 1;

		int mid = -1;
		while(low <= high) {
			int midVal;
			// The addition binds before the unsigned shift, so this is (low + high) >>> 1.
			mid = low + high >>> 1;
			midVal = this.offsets[mid];
			if (midVal < key) {
				low = mid + 1;
			} else if (midVal <= key) {
				return mid;
			} else {
				high = mid - 1;
			}
		}

		// Example: objects "abcd " and "efgh " give offsets [0,4,5,9]. A match at 7 ends the
		// search with mid 3, which the caller maps to object 1. With an empty offsets array the
		// result is -1.
		return mid;
	}

	//要搜索以空格分开的
	private int[] findMatchOffsets(String regex) {
		Matcher matcher = Pattern.compile(regex, 18).matcher(this.text.toString());
		ArrayList indexs = new ArrayList();

		int results[];
		//先查找index 添加到indexs里
		while(matcher.find()) {
			indexs.add(matcher.start());
		}

		results = new int[indexs.size()];

		for(int i = 0; i < results.length; ++i) {
			int off = ((Integer)indexs.get(i)).intValue();
			// Rounding an end slot down to its even start slot makes result / 2 the object's
			// index.
			int result = this.findOffsetIndex(off);
			// 以2 位单位记载
			results[i] = result / 2 * 2;
		}

		return results;
	}

	private String concatFieldValues(Object object, String... properties) throws Exception {
		StringBuilder sb = new StringBuilder();
		Class clazz = object.getClass();

		try {
			String[] propertyArray = properties;
			int count = properties.length;

			for(int i = 0; i < count; ++i) {
				String property = propertyArray[i];
				// Only fields declared on the runtime class itself are found. A missing name
				// throws and the constructor fails.
				Field field = clazz.getDeclaredField(property);
				field.setAccessible(true);
				sb.append(field.get(object));
				sb.append(" ");
				field.setAccessible(false);
			}

			return sb.toString();
		} catch (Exception e) {
			// The original exception type is dropped; only its message is passed on.
			throw new Exception("" + e.getMessage());
		}
	}

	private void buildIndex(List<? extends Object> objects, String... properties) throws Exception {
		if (objects != null) {
			this.text.setLength(0);
			this.objects.clear();
			this.objects = new ArrayList(objects);
			this.offsets = new int[this.objects.size() * 2];
			int index = 0;

			for(int i = 0; i < this.objects.size(); ++i) {
				Object object = this.objects.get(i);
				//index 加入搜索的所有关键词
				String concatFieldValues = this.concatFieldValues(object, properties);
				int a = this.text.length();
				this.offsets[index++] = a;
				this.text.append(concatFieldValues);
				int b = this.text.length();
				// The end offset is the last character of this object's text, which is its
				// trailing space.
				this.offsets[index++] = b > 0 ? b - 1 : 0;
			}
		}

	}
	//搜所关键词
	public List<Object> search(String regex) {
		ArrayList searchResult = new ArrayList();
		//获取与搜索regex 匹配的index
		int[] matchOffsets = this.findMatchOffsets(regex);
		//获取对应的object
		int count = matchOffsets.length;

		for(int i = 0; i < count; ++i) {
			int result = matchOffsets[i];
			// The result -1 from an empty index and out-of-range slots are skipped.
			if (result != -1 && result < this.objects.size() * 2) {
				Object object = this.objects.get(result / 2);
				// contains compares with equals, so an object with several matches is listed once.
				if (object != null && !searchResult.contains(object)) {
					searchResult.add(object);
				}
			}
		}

		return searchResult;
	}
}
