/*
 * Sends verbose log lines straight to android.util.Log under the caller's tag.
 */
package org.lorvanix.CoreLib.Common;

import android.util.Log;

// 日志输出
public class CyDebug
{
	public static void v( String tag, String msg )
	{
		Log.v( tag, msg );
	}
}
