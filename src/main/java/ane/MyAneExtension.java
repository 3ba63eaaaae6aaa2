/*
 * Entry point of the native extension: every context type, whatever its name, gets a fresh
 * MyAneContext.
 */
package ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MyAneExtension implements FREExtension
{
	public MyAneExtension()
	{
		
	}
	
	@Override
	public FREContext createContext(String contextType)
	{
		return new MyAneContext();
	}

	@Override
	public void dispose()
	{
		
	}

	@Override
	public void initialize()
	{

	}

}
