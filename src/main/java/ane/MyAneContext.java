/*
 * Extension context that maps the four names the AIR code calls to their function objects; each
 * getFunctions call builds a new map with new instances, and dispose has nothing to release.
 */
package ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class MyAneContext extends FREContext
{

	@Override
	public void dispose()
	{

	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> funs = new HashMap<String, FREFunction>();

		funs.put("readTextFile", new MyAneFunReadTextFile());
		funs.put("math",new MathFunc());

		funs.put("login", new LoginFunction());
		funs.put("pay", new PayFunction());

		
		return funs;
	}
}
