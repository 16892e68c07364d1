/*
 * Tells whether a string holds exactly one well-formed JSON value.
 */
package com.sollevik.dxjzzx.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.StringReader;

public class JsonValidator {

	/** 只有格式正确的完整 json 返回 true */
	public boolean validate(String input) {
		try {
			JsonReader reader = new JsonReader(new StringReader(input));
			new Gson().getAdapter(JsonElement.class).read(reader);
			// Requiring END_DOCUMENT after one element rejects trailing text such as {}x.
			return reader.peek() == JsonToken.END_DOCUMENT;
		} catch (Exception e) {
			// Any failure, null input included, counts as invalid.
			return false;
		}
	}
}
