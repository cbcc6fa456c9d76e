// Stand-in for the Xiaomi ad mediation SDK, which is not here: what an ad load asks for.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig
{
	public boolean supportDeeplink;
	public int imageWidth;
	public int imageHeight;
	public int viewWidth;
	public int viewHeight;
	public int rewardCount;
	public String rewardName;
	public String userId;

	private ViewGroup mBannerContainer;

	// An ad shows on the activity handed to its showAd, so the stand-in keeps none of these.
	public void setRewardVideoActivity( Activity activity ) {}

	public void setInsertActivity( Activity activity ) {}

	public void setBannerActivity( Activity activity ) {}

	public void setBannerContainer( ViewGroup container ) { mBannerContainer = container; }

	public ViewGroup getBannerContainer() { return mBannerContainer; }
}
