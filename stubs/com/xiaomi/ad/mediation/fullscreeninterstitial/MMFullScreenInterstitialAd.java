// Stand-in for the Xiaomi ad mediation SDK, which is not here: a loaded interstitial.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

public class MMFullScreenInterstitialAd
{
	public interface FullScreenInterstitialAdInteractionListener
	{
		void onAdShown( MMFullScreenInterstitialAd ad );

		void onAdClicked( MMFullScreenInterstitialAd ad );

		void onAdVideoComplete( MMFullScreenInterstitialAd ad );

		void onAdClosed( MMFullScreenInterstitialAd ad );

		void onAdVideoSkipped( MMFullScreenInterstitialAd ad );

		void onAdRenderFail( MMFullScreenInterstitialAd ad, int type, String errorCodeInfo );
	}

	public static final int RENDER_FAIL_ACTIVITY = 1;

	private FullScreenInterstitialAdInteractionListener mListener;

	public void setInteractionListener( FullScreenInterstitialAdInteractionListener listener )
	{
		mListener = listener;
	}

	// Plays the ad to its end as a viewer meets it; a finishing activity cannot render it.
	public void showAd( Activity activity )
	{
		if( activity.isFinishing() )
		{
			mListener.onAdRenderFail( this, RENDER_FAIL_ACTIVITY, "activity is finishing" );
			return;
		}
		mListener.onAdShown( this );
		mListener.onAdVideoComplete( this );
		mListener.onAdClosed( this );
	}
}
