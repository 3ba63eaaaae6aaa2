// Stand-in for the Metaps ad tracker's InvalidSettingException.
package net.metaps.sdk;

public class InvalidSettingException extends Exception
{
	private static final long serialVersionUID = 1L;
}
