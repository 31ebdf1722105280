package app.util;

import json.JsonConverter;

public class JsonUtils
{
	public static <T> T fromJson(String json,Class<T> classOfT)
	{
		// A new converter is made per call, and no state is kept between calls.
		JsonConverter converter = new JsonConverter();
		
		return (converter.fromJson(json,classOfT));
	}
	
	public static <T> String toJson(T obj)
	{
		JsonConverter converter = new JsonConverter();
		
		return (converter.toJson(obj));
	}	
}
