// Stand-in for the Unity engine's player, which is not here: a plain view made with the activity,
// and UnitySendMessage, which keeps each message in order for a run to read, and logs it.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout
{
	/** Each message as { gameObject, method, message }, oldest first. */
	public static final List<String[]> s_Messages = new ArrayList<>();

	public UnityPlayer( Context context )
	{
		super( context );
	}

	public static void UnitySendMessage( String gameObject, String method, String message )
	{
		s_Messages.add( new String[] { gameObject, method, message } );
		Log.i( "Unity", gameObject + "." + method + "(" + message + ")" );
	}
}
