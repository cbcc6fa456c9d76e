// Stand-in for the Xiaomi ad mediation SDK, which is not here: a loaded rewarded video.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd
{
	public interface RewardVideoAdInteractionListener
	{
		void onAdShown( MMRewardVideoAd ad );

		void onAdClicked( MMRewardVideoAd ad );

		void onAdError( MMRewardVideoAd ad, MMAdError error );

		void onAdVideoComplete( MMRewardVideoAd ad );

		void onAdClosed( MMRewardVideoAd ad );

		void onAdReward( MMRewardVideoAd ad, MMAdReward reward );

		void onAdVideoSkipped( MMRewardVideoAd ad );
	}

	public static final int ERROR_SHOW = -3;

	private RewardVideoAdInteractionListener mListener;

	public void setInteractionListener( RewardVideoAdInteractionListener listener )
	{
		mListener = listener;
	}

	// Plays the video to its end as a viewer meets it; a finishing activity cannot show it.
	public void showAd( Activity activity )
	{
		if( activity.isFinishing() )
		{
			mListener.onAdError( this, new MMAdError( ERROR_SHOW ) );
			return;
		}
		mListener.onAdShown( this );
		mListener.onAdVideoComplete( this );
		mListener.onAdReward( this, new MMAdReward() );
		mListener.onAdClosed( this );
	}
}
