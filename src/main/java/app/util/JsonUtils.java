/*
 * Thin wrappers that convert between JSON and objects, using a new Gson instance for each call.
 */
package app.util;

import com.google.gson.Gson;

public class JsonUtils
{
	public static <T> T fromJson(String json,Class<T> classOfT)
	{
		Gson converter = new Gson();
		
		return (converter.fromJson(json,classOfT));
	}
	
	public static <T> String toJson(T obj)
	{
		Gson converter = new Gson();
		
		return (converter.toJson(obj));
	}	
}
