// Stand-in for the KT olleh API response type (only passed through OnResultAPI).
package com.kt.olleh.inapp.net;

public class Response
{
}
