/*
 * Ignores its arguments and returns the fixed string "logining..." without reading any file, or
 * null if wrapping fails.
 */
package ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class MyAneFunReadTextFile implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject object = null;
		try
		{
			object = FREObject.newObject("logining...");
		}
		catch (Exception e)
		{
			
		}
		
		return object;
	}
}
