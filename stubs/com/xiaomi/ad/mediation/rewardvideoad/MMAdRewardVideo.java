// Stand-in for the Xiaomi ad mediation SDK, which is not here: the rewarded video loader of a position.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdRewardVideo
{
	public interface RewardVideoAdListener
	{
		void onRewardVideoAdLoaded( MMRewardVideoAd ad );

		void onRewardVideoAdLoadError( MMAdError error );
	}

	private final String mPositionId;

	public MMAdRewardVideo( Context context, String positionId )
	{
		mPositionId = positionId;
	}

	public void onCreate()
	{
	}

	public void load( MMAdConfig config, RewardVideoAdListener listener )
	{
		MMAdError error = MiMoNewSdk.loadError( mPositionId );
		if( error != null )
		{
			listener.onRewardVideoAdLoadError( error );
		}
		else
		{
			listener.onRewardVideoAdLoaded( new MMRewardVideoAd() );
		}
	}
}
