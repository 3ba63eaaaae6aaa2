// Stand-in for the T store plugin's response: the JSON body of a payment answer.
package com.skplanet.dodo;

public class IapResponse
{
	private final String content;

	public IapResponse(String content)
	{
		this.content = content;
	}

	public int getContentLength()
	{
		return content == null ? 0 : content.length();
	}

	public String getContentToString()
	{
		return content;
	}
}
