// Stand-in for the Xiaomi ad mediation SDK, which is not here: the banner loader of a position.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.Collections;
import java.util.List;

public class MMAdBanner
{
	public interface BannerAdListener
	{
		void onBannerAdLoaded( List<MMBannerAd> ads );

		void onBannerAdLoadError( MMAdError error );
	}

	private final String mPositionId;

	public MMAdBanner( Context context, String positionId )
	{
		mPositionId = positionId;
	}

	public void onCreate()
	{
	}

	public void load( MMAdConfig config, BannerAdListener listener )
	{
		MMAdError error = MiMoNewSdk.loadError( mPositionId );
		if( error != null )
		{
			listener.onBannerAdLoadError( error );
		}
		else
		{
			listener.onBannerAdLoaded( Collections.singletonList( new MMBannerAd( config ) ) );
		}
	}
}
