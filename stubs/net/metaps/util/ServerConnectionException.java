// Stand-in for the Metaps ad tracker's ServerConnectionException.
package net.metaps.util;

public class ServerConnectionException extends Exception
{
	private static final long serialVersionUID = 1L;
}
