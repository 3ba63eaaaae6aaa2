// Stand-in for the Metaps ad tracker's DeviceInfoException.
package net.metaps.util;

public class DeviceInfoException extends Exception
{
	private static final long serialVersionUID = 1L;
}
