// Stand-in for the Adobe AIR runtime's FREObject: boxes an int, a boolean or a String; reading it
// as another type throws, as the runtime's type mismatch does.
package com.adobe.fre;

public class FREObject
{
	private final Object value;

	private FREObject(Object value)
	{
		this.value = value;
	}

	public static FREObject newObject(int value)
	{
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value)
	{
		return new FREObject(value);
	}

	public static FREObject newObject(String value)
	{
		return new FREObject(value);
	}

	public int getAsInt()
	{
		return (Integer) as(Integer.class);
	}

	public String getAsString()
	{
		return (String) as(String.class);
	}

	public boolean getAsBool()
	{
		return (Boolean) as(Boolean.class);
	}

	private Object as(Class<?> type)
	{
		if (!type.isInstance(value))
		{
			throw new IllegalStateException("type mismatch: " + value + " is not " + type.getSimpleName());
		}
		return value;
	}
}
