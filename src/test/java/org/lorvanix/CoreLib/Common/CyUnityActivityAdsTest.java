/*
 * Robolectric tests of the ad calls of CyUnityActivity. Each test launches the activity and starts
 * the ad SDK through OnCNCreate, then asks for a rewarded video, an interstitial or a banner. It
 * checks both the activity's log and the messages sent to Unity. In these tests 10001;{} follows a
 * shown ad and 10002;{} a failed one. The recorded Unity messages and the ad ids are static, so
 * launch clears the messages first and restore puts the ids back after each test.
 */
package org.lorvanix.CoreLib.Common;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CyUnityActivityAdsTest
{
	/**
	 * Saved before any test blanks the static ids, so restore can put the real values back.
	 */
	private static final String APP_ID = CyUnityActivity.VIDEO_APP_ID;
	private static final String STORE_ID = CyUnityActivity.STORE_FREE_GEMS_POSITION_ID;

	private CyUnityActivity activity;

	@Before
	public void launch()
	{
		UnityPlayer.s_Messages.clear();
		activity = Robolectric.setupActivity( CyUnityActivity.class );
		activity.OnCNCreate();
	}

	@After
	public void restore()
	{
		CyUnityActivity.VIDEO_APP_ID = APP_ID;
		CyUnityActivity.STORE_FREE_GEMS_POSITION_ID = STORE_ID;
	}

	/**
	 * Asserts that every recorded message went to GameContext.PlatformChannelCallBack and returns
	 * just their payloads. It then clears the record, so the next check in the same test sees only
	 * newer messages.
	 */
	private static List<String> gameMessages()
	{
		List<String> messages = new ArrayList<>();
		for( String[] m : UnityPlayer.s_Messages )
		{
			assertEquals( Arrays.asList( "GameContext", "PlatformChannelCallBack" ), Arrays.asList( m ).subList( 0, 2 ) );
			messages.add( m[2] );
		}
		UnityPlayer.s_Messages.clear();
		return messages;
	}

	/**
	 * True only when a log line under tag CyUnityActivity equals msg exactly; a line that merely
	 * contains it does not count.
	 */
	private static boolean logged( String msg )
	{
		for( ShadowLog.LogItem item : ShadowLog.getLogsForTag( "CyUnityActivity" ) )
		{
			if( item.msg.equals( msg ) )
			{
				return true;
			}
		}
		return false;
	}

	@Test
	public void rewardedVideoOfEachTypeShowsAndRewards()
	{
		assertTrue( logged( "mediation config init success" ) );

		// Type 3 is expected to use the store free-gems position and type 8 the incubator cooldown
		// one.
		activity.callRewardVideoAds( "3" );
		assertTrue( logged( "adsType : 3 ,posId : " + STORE_ID ) );
		assertEquals( Arrays.asList( "10001;{}" ), gameMessages() );

		activity.callRewardVideoAds( "8" );
		assertTrue( logged( "adsType : 8 ,posId : " + CyUnityActivity.INCUBATOR_COOLDOWN_POSITION_ID ) );
		assertEquals( Arrays.asList( "10001;{}" ), gameMessages() );
	}

	@Test
	public void rewardedVideoThatCannotLoadOrShowFails()
	{
		// With the SDK started, an empty position id still makes the load fail, so the game gets
		// 10002.
		CyUnityActivity.STORE_FREE_GEMS_POSITION_ID = "";
		activity.callRewardVideoAds( "3" );
		assertEquals( Arrays.asList( "10002;{}" ), gameMessages() );

		// Blanking the app id and running OnCNCreate again leaves the SDK unstarted. The start
		// logs code -1, and later loads fail whatever their position.
		CyUnityActivity.VIDEO_APP_ID = "";
		activity.OnCNCreate();
		assertTrue( logged( "mediation config init failed : -1" ) );
		activity.callRewardVideoAds( "1" );
		assertEquals( Arrays.asList( "10002;{}" ), gameMessages() );

		CyUnityActivity.VIDEO_APP_ID = APP_ID;
		activity.OnCNCreate();
		// The SDK is started again here, so the load succeeds, but a finishing activity cannot
		// show the video, and that fails as well.
		activity.finish();
		activity.callRewardVideoAds( "1" );
		assertEquals( Arrays.asList( "10002;{}" ), gameMessages() );
	}

	@Test
	public void interstitialOfGamePauseAndOthersShows()
	{
		// Type 10 is expected to use the game-pause interstitial position, and other types, such
		// as 8, the general one.
		activity.callInterstitialAds( "10" );
		assertTrue( logged( "InterstitialAds : 10 ,posId : YOUR_INTERSTITIAL_GAMEPAUSE_POS_ID" ) );
		assertEquals( Arrays.asList( "10001;{}" ), gameMessages() );

		activity.callInterstitialAds( "8" );
		assertTrue( logged( "InterstitialAds : 8 ,posId : YOUR_INTERSTITIAL_POS_ID" ) );
		assertEquals( Arrays.asList( "10001;{}" ), gameMessages() );
	}

	@Test
	public void interstitialLoadErrorIsSilentAndRenderFailureFails()
	{
		CyUnityActivity.VIDEO_APP_ID = "";
		activity.OnCNCreate();
		// A failed interstitial load is expected to send nothing to the game, unlike a rewarded
		// video, whose failed load sends 10002.
		activity.callInterstitialAds( "10" );
		assertEquals( Collections.emptyList(), gameMessages() );

		CyUnityActivity.VIDEO_APP_ID = APP_ID;
		activity.OnCNCreate();
		activity.finish();
		activity.callInterstitialAds( "10" );
		assertEquals( Arrays.asList( "10002;{}" ), gameMessages() );
	}

	@Test
	public void bannerShowsOverTheGame()
	{
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The child count is taken first, so the banner is the child added at index views.
		int views = decor.getChildCount();

		activity.callBannerAds();

		// The banner becomes one more child of the decor view, 90 high, while the UnityPlayer
		// stays first in the content view. The banner sits over the game instead of replacing it.
		assertEquals( views + 1, decor.getChildCount() );
		assertEquals( 90, decor.getChildAt( views ).getLayoutParams().height );
		ViewGroup content = activity.findViewById( android.R.id.content );
		assertTrue( content.getChildAt( 0 ) instanceof UnityPlayer );
		assertTrue( logged( "showBannerAd onAdShow" ) );
	}
}
