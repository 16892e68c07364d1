/*
 * Parses JSON into the given class with a fresh Gson, giving null instead of an exception on
 * malformed input.
 */
package com.sollevik.dxjzzx.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {

	/** 格式错误时返回 null */
	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
