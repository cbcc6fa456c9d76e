package org.lorvanix.CoreLib.Common;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The start: Robolectric is Android's host, launching the game's activity from the manifest, and
// this does the Unity scripts' part, calling what they call. It prints the app's log as it runs and
// then each message that reached Unity. Run it with: mvn test -Dtest=UnityHostExample
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void playTheGame()
	{
		ShadowLog.stream = System.out;
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage( "com.qk.game" );
		CyUnityActivity activity = Robolectric.buildActivity( CyUnityActivity.class, launcher ).setup().get();

		activity.OnCNCreate();
		activity.RequestAndroidPermissions();
		activity.callRewardVideoAds( "3" );
		activity.callInterstitialAds( "10" );
		activity.callBannerAds();

		System.out.println( "Messages that reached Unity:" );
		for( String[] message : UnityPlayer.s_Messages )
		{
			System.out.println( "  " + message[0] + "." + message[1] + ": " + message[2] );
		}
	}
}
