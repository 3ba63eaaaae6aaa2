/*
 * Checks three of MyAneContext's functions directly, without a host activity: the fixed text,
 * math's int echo and login's no-host answer.
 */
package ane;

import static org.junit.Assert.assertEquals;

import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAneContextTest
{
	@Test
	public void readTextFileAnswersTheFixedText()
	{
		// A null context is passed, which shows readTextFile does not touch its context.
		FREObject answer = new MyAneContext().getFunctions().get("readTextFile").call(null, new FREObject[0]);
		assertEquals("logining...", answer.getAsString());
	}

	@Test
	public void mathEchoesItsIntAndGivesZeroForAnythingElse()
	{
		MyAneContext context = new MyAneContext();
		assertEquals(21, context.getFunctions().get("math").call(context, new FREObject[] { FREObject.newObject(21) }).getAsInt());
		// A string argument and a missing argument both give 0, not an exception.
		assertEquals(0, context.getFunctions().get("math").call(context, new FREObject[] { FREObject.newObject("21") }).getAsInt());
		assertEquals(0, context.getFunctions().get("math").call(context, new FREObject[0]).getAsInt());
	}

	@Test
	public void loginWithoutAHostActivityOpensNothing()
	{
		MyAneContext context = new MyAneContext();
		// With no activity set on the context, login answers 0.
		assertEquals(0, context.getFunctions().get("login").call(context, new FREObject[0]).getAsInt());
	}
}
