// Stand-in for the Xiaomi ad mediation SDK, which is not here: the interstitial loader of a position.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdFullScreenInterstitial
{
	public interface FullScreenInterstitialAdListener
	{
		void onFullScreenInterstitialAdLoaded( MMFullScreenInterstitialAd ad );

		void onFullScreenInterstitialAdLoadError( MMAdError error );
	}

	private final String mPositionId;

	public MMAdFullScreenInterstitial( Context context, String positionId )
	{
		mPositionId = positionId;
	}

	public void onCreate()
	{
	}

	public void load( MMAdConfig config, FullScreenInterstitialAdListener listener )
	{
		MMAdError error = MiMoNewSdk.loadError( mPositionId );
		if( error != null )
		{
			listener.onFullScreenInterstitialAdLoadError( error );
		}
		else
		{
			listener.onFullScreenInterstitialAdLoaded( new MMFullScreenInterstitialAd() );
		}
	}
}
