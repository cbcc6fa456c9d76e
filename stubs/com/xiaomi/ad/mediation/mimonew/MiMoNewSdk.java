// Stand-in for the Xiaomi ad mediation SDK, which is not here: its start, which a load needs.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk
{
	private static boolean s_bStarted = false;

	// Starts for a non-empty app id; an empty one fails, and the SDK is then not started.
	public static void init( Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener )
	{
		s_bStarted = !TextUtils.isEmpty( appId );
		if( s_bStarted )
		{
			listener.onSuccess();
		}
		else
		{
			listener.onFailed( MMAdError.ERROR_NOT_INITIALIZED );
		}
	}

	// What stops a load of this position, or null when an ad can be delivered.
	public static MMAdError loadError( String positionId )
	{
		if( !s_bStarted )
		{
			return new MMAdError( MMAdError.ERROR_NOT_INITIALIZED );
		}
		return TextUtils.isEmpty( positionId ) ? new MMAdError( MMAdError.ERROR_NO_POSITION_ID ) : null;
	}
}
