// Stand-in for the Xiaomi ad mediation SDK, which is not here: a loaded banner, a plain solid view.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd
{
	public interface AdBannerActionListener
	{
		void onAdShow();

		void onAdClicked();

		void onAdDismissed();

		void onAdRenderFail( int type, String errorCodeInfo );
	}

	private final MMAdConfig mConfig;

	MMBannerAd( MMAdConfig config )
	{
		mConfig = config;
	}

	// Adds the banner at the bottom of the container that the config names.
	public void show( AdBannerActionListener listener )
	{
		ViewGroup container = mConfig.getBannerContainer();
		View banner = new View( container.getContext() );
		banner.setBackgroundColor( Color.rgb( 255, 160, 0 ) );
		container.addView( banner, new FrameLayout.LayoutParams( mConfig.viewWidth, mConfig.viewHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL ) );
		listener.onAdShow();
	}
}
