/*
 * Echoes its first argument back as an integer: 0 when the argument is missing or not an int, null
 * if wrapping fails.
 */
package ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class MathFunc implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		int val = 0;
		
		try
		{
			 val = args[0].getAsInt();
		}
		catch (Exception e)
		{
			
		}
		
		FREObject rtv = null;
		
		try
		{
			rtv = FREObject.newObject(val);
		}
		catch (Exception e)
		{
			
		}
		
		return rtv;
	}

}
