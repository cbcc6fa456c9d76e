/*
 * Extends the Unity game activity with three jobs: passing Android lifecycle callbacks on to
 * registered listeners, reporting permission results and ad outcomes to Unity, and driving the
 * mediation ad SDK for banner, rewarded-video and full-screen interstitial ads. Listeners register
 * with a bit mask of ACTIVITY_EVENT_* flags in a static map. onStart, onStop, onPause, onResume,
 * onDestroy, focus changes, activity results, back presses and permission results each walk that
 * map and call only listeners whose mask has the matching bit. For activity results and the back
 * key, a listener returning true stops the walk and the default handling is skipped. Each ad
 * method builds a fresh SDK loader and config, loads, and shows the ad as soon as it arrives;
 * rewarded and interstitial outcomes go back to Unity through SendToUnity as "code;{}" strings.
 */
package org.lorvanix.CoreLib.Common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.MutableLiveData;

import com.qk.game.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.lorvanix.CoreLib.Utils.CyAndroidCutout;

// 扩展activity
public class CyUnityActivity extends MainActivity
{
	/**
	 * Each event is a distinct single bit, so a listener's mask is an OR of the events it wants.
	 * For example, a mask of 0x09 is START | RESUME, and onStart calls that listener because (0x09
	 * & 0x01) > 0.
	 */
	public final  static int ACTIVITY_EVENT_START  			= 0x00000001;
	public final  static int ACTIVITY_EVENT_STOP  			= 0x00000002;
	public final  static int ACTIVITY_EVENT_PAUSE  			= 0x00000004;
	public final  static int ACTIVITY_EVENT_RESUME 			= 0x00000008;
	public final  static int ACTIVITY_EVENT_RESULT 			= 0x00000010;
	public final  static int ACTIVITY_EVENT_FOCUS_GAINED  	= 0x00000020;
	public final  static int ACTIVITY_EVENT_FOCUS_LOST 		= 0x00000040;
	public final  static int ACTIVITY_EVENT_DESTROY  		= 0x00000080;
	public final  static int ACTIVITY_EVENT_BACK_PRESSED  	= 0x00000100;
	/**
	 * Delivered after OnCNGetPermissions has already reported to Unity; subData is the
	 * grantResults array and event is the request code.
	 */
	public final  static int ACTIVITY_EVENT_PERMISSIONS  	= 0x00000200;	// requestPermissions

	/**
	 * Base context captured in attachBaseContext. Because it is static, it holds whichever
	 * instance attached last, and isAppInstall reads its PackageManager.
	 */
	private static Context _context;
	public static final String TAG				= "CyUnityActivity";
	/**
	 * Maps each registered listener to its event mask. Because this is a HashMap, iteration order
	 * is not registration order, which matters for the RESULT and BACK_PRESSED walks that stop at
	 * the first listener returning true.
	 */
	private static HashMap<ActivityEventsListener, Integer> s_ActivityEventsListener = new HashMap<ActivityEventsListener, Integer>();
	/**
	 * Set in onCreate to the newest instance; DownLoadPicture and callBannerAds reach the activity
	 * through this static rather than through an instance reference.
	 */
	public static CyUnityActivity 			s_pGameActivity = null;
	/**
	 * Starts true. onPause and loss of window focus set it; only gaining window focus clears it,
	 * so onResume alone leaves the game marked paused.
	 */
	public static boolean					s_bGamePaused = true;

	/**
	 * VIDEO_APP_ID goes to the SDK init in OnCNCreate, and the position IDs below are chosen by
	 * callRewardVideoAds from its type string. They are public and non-final, so other code can
	 * overwrite them before those calls read them.
	 */
	public static String VIDEO_APP_ID = "YOUR_MIMO_APP_ID";
	public static String STORE_FREE_GEMS_POSITION_ID = "YOUR_STORE_FREE_GEMS_POSITION_ID";
	public static String MAP_POSITION_ID = "YOUR_MAP_POSITION_ID";
	public static String MISSION_POSITION_ID = "YOUR_MISSION_POSITION_ID";
	public static String INCUBATOR_COOLDOWN_POSITION_ID = "YOUR_INCUBATOR_COOLDOWN_POSITION_ID";
	public static String REVIVE_POSITION_ID = "YOUR_REVIVE_POSITION_ID";
	public static String WEEKLY_LOGIN_POSITION_ID = "YOUR_WEEKLY_LOGIN_POSITION_ID";
	public static String DAILY_REWARD_POSITION_ID = "YOUR_DAILY_REWARD_POSITION_ID";
	public static String DRAGON_REVIVAL_POSITION_ID = "YOUR_DRAGON_REVIVAL_POSITION_ID";
	public static String GAME_VIDEO_CHEST_POSITION_ID = "YOUR_GAME_VIDEO_CHEST_POSITION_ID";
	public static String RANDOM_PACKAGE_POSITION_ID = "YOUR_RANDOM_PACKAGE_POSITION_ID";
	/**
	 * The banner ID is fixed, and callInterstitialAds picks between the two fixed interstitial
	 * IDs.
	 */
	private static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
	private static final String INTERSTITIAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";
	private static final String INTERSTITIAL_GAMEPAUSE_POS_ID = "YOUR_INTERSTITIAL_GAMEPAUSE_POS_ID";

	/**
	 * Replaced by a new banner loader on every callBannerAds call.
	 */
	private MMAdBanner mAdBanner;

	/**
	 * First ad from the latest banner load. showBannerAd needs it set, and the load callback
	 * assigns it just before calling showBannerAd.
	 */
	private MMBannerAd mBannerAd;

	/**
	 * Replaced on every callRewardVideoAds call, so it holds the loader of the most recent request
	 * while its load is in flight.
	 */
	private MMAdRewardVideo mAdHorRewardVideo;

	/**
	 * Replaced on every callInterstitialAds call, holding the loader of the most recent request.
	 */
	private MMAdFullScreenInterstitial mAdFullScreenInterstitial;

	/**
	 * Set to true by RequestAndroidPermissions; the permission dialog's buttons send its value to
	 * Unity.
	 */
	private boolean m_hasPermissions;

	/**
	 * While true, RequestAndroidPermissions returns before sending anything to Unity.
	 */
	private boolean m_showPermissionDialogue;

	//acitvity显示事件监听器接口
	public interface ActivityEventsListener
	{
		// 返回true则表示阻断
		boolean onHandleActivityEvent( int nActivityEvent, Activity activity, Object subData, int event, int state );
	}

	//注册回调
	public static void RegisterEventsListener( ActivityEventsListener activityEventsListener, int nMask )
	{
		// A listener already present keeps its original mask; to change the mask, unregister it
		// first and then register it again.
		if( s_ActivityEventsListener.containsKey( activityEventsListener ) == false )
		{
			s_ActivityEventsListener.put( activityEventsListener, nMask );
		}
	}

	//解绑回调
	public static void UnregisterEventsListener( ActivityEventsListener activityEventsListener )
	{

		// Unregistering a listener that is not in the map does nothing.
		if( s_ActivityEventsListener.containsKey( activityEventsListener ) == true )
		{
			s_ActivityEventsListener.remove( activityEventsListener );
		}
	}

	//保存本地图片到相册
	public static void DownLoadPicture(final String url){

		// The url parameter is used as a local file path for BitmapFactory.decodeFile; nothing is
		// fetched over the network.
		Log.i("CyUnityActivity",url);

		// The decode and the gallery insert are posted to the main looper, so this method returns
		// before the image is saved and gives callers no result.
		Handler handler=new Handler(Looper.getMainLooper());
		handler.post(new Runnable(){
			public void run(){
				try{
					Log.i("CyUnityActivity","check File");
					Bitmap bitmap= BitmapFactory.decodeFile(url);
					// decodeFile returns null when the file is missing or is not a decodable
					// image; in that case nothing is saved and nothing is logged.
					if(bitmap!=null){
						MediaStore.Images.Media.insertImage(CyUnityActivity.s_pGameActivity.getContentResolver(), bitmap, "DRAGON", "");
						Log.i("CyUnityActivity","Save File");
					}
				}catch(Exception e){
					// Any exception from the decode or the insert is only logged.
					Log.i("CyUnityActivity","save:"+e.toString());
				}
			}
		});
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		// Kept for isAppInstall, which uses this context's PackageManager.
		_context = newBase;
	}


	/**
	 * Full immersive layout: content extends under hidden status and navigation bars, and sticky
	 * mode hides bars again on their own after the user swipes them in.
	 */
	private static final int IMMERSIVE_FULLSCREEN = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	//隐藏虚拟键
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void HideSoftKeys( Activity activity )
	{
		// Compares the whole visibility value with the constant, so any differing bit causes every
		// flag to be reapplied; below KitKat nothing is done.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && activity.getWindow().getDecorView().getSystemUiVisibility() != IMMERSIVE_FULLSCREEN )
		{
			activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FULLSCREEN);
		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// Assigned before super.onCreate so the static reference is already set while the base
		// class's onCreate runs, then assigned again afterwards.
		CyUnityActivity.s_pGameActivity = this;
		super.onCreate( savedInstanceState );
		CyUnityActivity.s_pGameActivity = this;
		HideSoftKeys( this );
		// 保持长亮
		Window window = getWindow();
		window.addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//初始化刘海屏和挖孔屏、左右缺口信息
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			// Short-edges mode lets the window draw into a display cutout along the short edges.
			// This and the cutout calculation below run only on API 28 and later.
			window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			if( null != CyUnityActivity.s_pGameActivity )
			{
				CyAndroidCutout.CalculateAndroidCutout( CyUnityActivity.s_pGameActivity.getWindow().getDecorView().findViewById( android.R.id.content ) );
			}
		}
		CyDebug.v( TAG, "onCreate" );
	}

	
	@Override
	protected void onStart()
	{
		super.onStart();

		// Calls every listener whose mask contains START, passing null data and -1 for event and
		// state. onStop, onPause, onResume and onDestroy follow the same pattern with their own
		// bit.
		if( s_ActivityEventsListener.size() > 0 )
		{
			Iterator<Entry<ActivityEventsListener, Integer>> itor = s_ActivityEventsListener.entrySet().iterator();
			while( itor.hasNext() )
			{
				Map.Entry<ActivityEventsListener, Integer> entry = itor.next();
				if( ( entry.getValue() & ACTIVITY_EVENT_START ) > 0 )
				{
					entry.getKey().onHandleActivityEvent( ACTIVITY_EVENT_START, this, null, -1, -1 );
				}
			}
		}

		CyDebug.v( TAG, "onStart" );
	}

	@Override
	protected void onDestroy()
	{
		// An exception from the base onDestroy is swallowed, so DESTROY listeners are still
		// notified.
		try
		{
			super.onDestroy();
		}
		catch ( Exception e )
		{
		}

		if( s_ActivityEventsListener.size() > 0 )
		{
			Iterator<Entry<ActivityEventsListener, Integer>> itor = s_ActivityEventsListener.entrySet().iterator();
			while( itor.hasNext() )
			{
				Map.Entry<ActivityEventsListener, Integer> entry = itor.next();
				if( ( entry.getValue() & ACTIVITY_EVENT_DESTROY ) > 0 )
				{
					entry.getKey().onHandleActivityEvent( ACTIVITY_EVENT_DESTROY, this, null, -1, -1 );
				}
			}
		}

		CyDebug.v( TAG, "onDestroy" );
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		if( s_ActivityEventsListener.size() > 0 )
		{
			Iterator<Entry<ActivityEventsListener, Integer>> itor = s_ActivityEventsListener.entrySet().iterator();
			while( itor.hasNext() )
			{
				Map.Entry<ActivityEventsListener, Integer> entry = itor.next();
				if( ( entry.getValue() & ACTIVITY_EVENT_STOP ) > 0 )
				{
					entry.getKey().onHandleActivityEvent( ACTIVITY_EVENT_STOP, this, null, -1, -1 );
				}
			}
		}

		CyDebug.v( TAG, "onStop" );
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if( s_ActivityEventsListener.size() > 0 )
		{
			Iterator<Entry<ActivityEventsListener, Integer>> itor = s_ActivityEventsListener.entrySet().iterator();
			while( itor.hasNext() )
			{
				Map.Entry<ActivityEventsListener, Integer> entry = itor.next();
				if( ( entry.getValue() & ACTIVITY_EVENT_PAUSE ) > 0 )
				{
					entry.getKey().onHandleActivityEvent( ACTIVITY_EVENT_PAUSE, this, null, -1, -1 );
				}
			}
		}
		// The flag is set after the listeners run, so PAUSE listeners still see the previous value
		// of s_bGamePaused.
		s_bGamePaused = true;
		CyDebug.v( TAG, "onPause" );
	}


	@Override
	protected void onResume() {
		super.onResume();
		// s_bGamePaused is not changed here; play resumes only once window focus is gained.
		if( s_ActivityEventsListener.size() > 0 )
		{
			Iterator<Entry<ActivityEventsListener, Integer>> itor = s_ActivityEventsListener.entrySet().iterator();
			while( itor.hasNext() )
			{
				Map.Entry<ActivityEventsListener, Integer> entry = itor.next();
				if( ( entry.getValue() & ACTIVITY_EVENT_RESUME ) > 0 )
				{
					entry.getKey().onHandleActivityEvent( ACTIVITY_EVENT_RESUME, this, null, -1, -1 );
				}
			}
		}
		CyDebug.v( TAG, "onResume" );
	}

	@Override
	public void onWindowFocusChanged( boolean bFocus )
	{
		super.onWindowFocusChanged( bFocus );
		// On focus gain, FOCUS_GAINED listeners run, the pause flag is cleared, and immersive mode
		// is reapplied each time focus returns.
		if( bFocus )
		{
			if( s_ActivityEventsListener.size() > 0 )
			{
				Iterator<Entry<ActivityEventsListener, Integer>> itor = s_ActivityEventsListener.entrySet().iterator();
				while( itor.hasNext() )
				{
					Map.Entry<ActivityEventsListener, Integer> entry = itor.next();
					if( ( entry.getValue() & ACTIVITY_EVENT_FOCUS_GAINED ) > 0 )
					{
						entry.getKey().onHandleActivityEvent( ACTIVITY_EVENT_FOCUS_GAINED, this, null, -1, -1 );
					}
				}
			}
			s_bGamePaused = false;
			HideSoftKeys( this );
		}
		else
		{
			// On focus loss, FOCUS_LOST listeners are notified and the game is marked paused.
			if( s_ActivityEventsListener.size() > 0 )
			{
				Iterator<Entry<ActivityEventsListener, Integer>> itor = s_ActivityEventsListener.entrySet().iterator();
				while( itor.hasNext() )
				{
					Map.Entry<ActivityEventsListener, Integer> entry = itor.next();
					if( ( entry.getValue() & ACTIVITY_EVENT_FOCUS_LOST ) > 0 )
					{
						entry.getKey().onHandleActivityEvent( ACTIVITY_EVENT_FOCUS_LOST, this, null, -1, -1);
					}
				}
			}
			s_bGamePaused = true;
		}

	}

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged( newConfig );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		CyDebug.v( TAG, "onActivityResult" );
		// Listeners receive the result Intent as subData, the request code as event and the result
		// code as state. The first listener that returns true ends the walk and the base
		// onActivityResult is skipped; if no listener claims the result, the base class handles
		// it.
		boolean bHandled = false;
		if( s_ActivityEventsListener.size() > 0 )
		{
			Iterator<Entry<ActivityEventsListener, Integer>> itor = s_ActivityEventsListener.entrySet().iterator();
			while( itor.hasNext() )
			{
				Map.Entry<ActivityEventsListener, Integer> entry = itor.next();
				if( ( entry.getValue() & ACTIVITY_EVENT_RESULT ) > 0 )
				{
					if ( entry.getKey().onHandleActivityEvent( ACTIVITY_EVENT_RESULT, this, data, requestCode, resultCode ) )
					{
						bHandled = true;
						break;
					}
				}
			}
		}
		
		if ( bHandled == false )
		{
			super.onActivityResult( requestCode, resultCode, data );
		}
	}
	
	@Override
	public void onBackPressed()
	{
		CyDebug.v( TAG, "onBackPressed" );
		// Same claiming rule as onActivityResult: a listener returning true consumes the back
		// press, and super.onBackPressed is called only when none does.
		boolean bHandled = false;
		if( s_ActivityEventsListener.size() > 0 )
		{
			Iterator<Entry<ActivityEventsListener, Integer>> itor = s_ActivityEventsListener.entrySet().iterator();
			while( itor.hasNext() )
			{
				Map.Entry<ActivityEventsListener, Integer> entry = itor.next();
				if( ( entry.getValue() & ACTIVITY_EVENT_BACK_PRESSED ) > 0 )
				{
					if ( entry.getKey().onHandleActivityEvent( ACTIVITY_EVENT_BACK_PRESSED, this, null, -1, -1 ) )
					{
						bHandled = true;
						break;
					}
				}
			}
		}

		if ( bHandled == false )
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
	{
		super.onRequestPermissionsResult( requestCode, permissions, grantResults );

		//处理android权限回调
		OnCNGetPermissions(requestCode, permissions, grantResults);

		// OnCNGetPermissions has already told Unity the outcome before any PERMISSIONS listener
		// runs. Listeners get grantResults as subData and the request code as event, and their
		// return values are ignored.
		if( s_ActivityEventsListener.size() > 0 )
		{
			Iterator<Entry<ActivityEventsListener, Integer>> itor = s_ActivityEventsListener.entrySet().iterator();
			while( itor.hasNext() )
			{
				Map.Entry<ActivityEventsListener, Integer> entry = itor.next();
				if( ( entry.getValue() & ACTIVITY_EVENT_PERMISSIONS ) > 0 )
				{
					entry.getKey().onHandleActivityEvent( ACTIVITY_EVENT_PERMISSIONS, this, grantResults, requestCode, -1 );
				}
			}
		}

		CyDebug.v( TAG, "onRequestPermissionsResult" );
	}

	//传送消息给unity
	public void SendToUnity( String msg )
	{
		// Sends msg to the Unity GameObject GameContext, method PlatformChannelCallBack. The ad
		// callbacks send strings such as ONGG_SHOW_FAIL + ";{}", which is "10002;{}".
		UnityPlayer.UnitySendMessage( "GameContext", "PlatformChannelCallBack",msg);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	
	@Override
	protected void onNewIntent( Intent intent )
	{
		super.onNewIntent( intent );
	}

	public void OnCNCreate(){
		// Initializes the mediation ad SDK with VIDEO_APP_ID and debug off. The outcome is only
		// logged; it is neither reported to Unity nor stored by this class.
		MiMoNewSdk.init(this, VIDEO_APP_ID, "HungryDragon",
				new MIMOAdSdkConfig.Builder().setDebug(false).build(), new IMediationConfigInitListener() {
					@Override
					public void onSuccess() {
						Log.i("CyUnityActivity", "mediation config init success");
					}

					@Override
					public void onFailed(int i) {
						Log.i("CyUnityActivity", "mediation config init failed : " + i);
					}
				});
	}

	//检查是否具有基本权限
	public boolean CheckHasAndroidPermissions(){
		Log.i("CyUnityActivity", "CheckHasAndroidPermissions SDK_VERSION: " + Build.VERSION.SDK_INT);
		// Returns true on every API level; the SDK version is only logged.
		return true;
	}

	//向unity回报android权限状态
	public void RequestAndroidPermissions(){
		Log.i("CyUnityActivity", "RequestAndroidPermissions SDK_VERSION: " + Build.VERSION.SDK_INT);
		// m_hasPermissions is set to true here, so any message sent below carries the text true.
		m_hasPermissions=true;

		// While m_showPermissionDialogue is set nothing is sent from here. In the dialog, only the
		// two buttons send the result.
		if(m_showPermissionDialogue){
			return;
		}
		if(m_hasPermissions){
			UnityPlayer.UnitySendMessage("UMCPermissionPrefab", "AndroidPermissionCallBack",String.valueOf(m_hasPermissions));
		}
	}

	//java主动收集android问题回馈
	private void OnCNGetPermissions(int requestCode, String[] permissions, int[] grantResults){
		// Starts true and is cleared by any PERMISSION_DENIED (-1) entry, but only for request
		// code 1; any other request code, or an empty grantResults, reports true. For example,
		// request code 1 with results [0, -1] sends false.
		boolean hasPermission = true;
		if (requestCode == 1) {
			if (grantResults.length > 0) {
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						hasPermission = false;
					}
				}
			}
		}

		// Sent to the UMCPermissionPrefab object's AndroidPermissionCallBack method as the text
		// true or false.
		UnityPlayer.UnitySendMessage("UMCPermissionPrefab", "AndroidPermissionCallBack",String.valueOf(hasPermission));
	}

	//显示权限顶楼，提醒用户前往设置界面
	private void ShowAndroidPermissionDialogue(){
		// Both buttons dismiss the dialog and then send m_hasPermissions to Unity; the positive
		// button opens the app's settings page first. Dismissing with the back key or an outside
		// touch reaches only the cancel listener, which logs.
		Log.i("CyUnityActivity", "ShowAndroidPermissionDialogue: "+m_hasPermissions+" --- "+m_showPermissionDialogue);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("必要权限提示：");
		builder.setMessage("电话权限为您提供云存档功能;\n请允许以上权限以便正常游玩。\n操作路径： 设置->应用->饥饿龙->权限");
		builder.setCancelable(true);
		builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				OpenAppSettingPage();
				UnityPlayer.UnitySendMessage("UMCPermissionPrefab", "AndroidPermissionCallBack",String.valueOf(m_hasPermissions));
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UnityPlayer.UnitySendMessage("UMCPermissionPrefab", "AndroidPermissionCallBack",String.valueOf(m_hasPermissions));
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				Log.i("CyUnityActivity", "Dialog Show");
			}
		});
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Log.i("CyUnityActivity", "Dialog Disapper");
			}
		});
		alertDialog.show();
	}

	//打开app详情页面
	private void OpenAppSettingPage()
	{
		String packageName = this.getPackageName();
		Log.i("CyUnityActivity", "OpenAppSettingPage : "+packageName);
		// The details-settings action takes a URI of the form package:<package name> to choose
		// which app's page to open.
		Uri uri = Uri.parse("package:" + packageName);
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
		startActivity(intent);
	}

	//调用banner广告
	public void callBannerAds(){
		// Each call builds a new banner loader, replacing the previous one in mAdBanner, and loads
		// a fresh banner.
		mAdBanner = new MMAdBanner(this.getApplication(), BANNER_POS_ID);
		mAdBanner.onCreate();
		// The decor view itself is the banner container; the banner shows over the game.
		ViewGroup bannerContainer = (ViewGroup) s_pGameActivity.getWindow().getDecorView();

		// Requests 640x320 creatives shown in a 600x90 view with deeplinks allowed, rendered into
		// this activity's decor view.
		MMAdConfig lAdConfig = new MMAdConfig();
		lAdConfig.supportDeeplink = true;
		lAdConfig.imageWidth = 640;
		lAdConfig.imageHeight = 320;
		lAdConfig.viewWidth = 600;
		lAdConfig.viewHeight = 90;
		lAdConfig.setBannerContainer(bannerContainer);//banner 的 ad container
		lAdConfig.setBannerActivity(this);

		mAdBanner.load(lAdConfig, new MMAdBanner.BannerAdListener() {
			@Override
			public void onBannerAdLoaded(List<MMBannerAd> ads) {
				// Only the first ad of a non-empty list is kept and shown. A null or empty list
				// shows nothing, and the log line then reports a count of 0.
				if (ads != null && ads.size() > 0) {
					mBannerAd = ads.get(0);
					showBannerAd();
				}
				Log.i("CyUnityActivity", "onBannerAdLoaded Success : "+(ads != null ? ads.size() : 0));
			}

			@Override
			public void onBannerAdLoadError(MMAdError error) {
				// Banner load errors are only logged; Unity is not told.
				Log.i("CyUnityActivity", "onBannerAdLoadError : "+error.toString());
			}
		});
	}

	private void showBannerAd()
	{
		// Every banner event is only logged; none of them reaches Unity.
		mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
			@Override
			public void onAdShow() {
				Log.i("CyUnityActivity", "showBannerAd onAdShow");
			}

			@Override
			public void onAdClicked() {
				Log.i("CyUnityActivity", "showBannerAd onAdClicked");
			}

			@Override
			public void onAdDismissed() {
				Log.i("CyUnityActivity", "showBannerAd onAdDismissed");
			}

			@Override
			public void onAdRenderFail(int type, String errorCodeInfo) {
				Log.i("CyUnityActivity", "showBannerAd onAdRenderFail : "+type+" : "+errorCodeInfo);
			}
		});
	}

	//按广告类型调用激励视频广告
	public void callRewardVideoAds(String type){
		// Defaults to the incubator cooldown ID, so an unmapped type uses that position; this
		// includes 8 and 10, which callInterstitialAds handles. For example, type "2" selects
		// REVIVE_POSITION_ID.
		String posId = INCUBATOR_COOLDOWN_POSITION_ID;

		switch (type) {
			case "0":
				posId = MISSION_POSITION_ID;
				break;
			case "1":
				posId = MAP_POSITION_ID;
				break;
			case "2":
				posId = REVIVE_POSITION_ID;
				break;
			case "3":
				posId = STORE_FREE_GEMS_POSITION_ID;
				break;
			case "4":
				posId = INCUBATOR_COOLDOWN_POSITION_ID;
				break;
			case "5":
				posId = WEEKLY_LOGIN_POSITION_ID;
				break;
			case "6":
				posId = DAILY_REWARD_POSITION_ID;
				break;
			case "7":
				posId = DRAGON_REVIVAL_POSITION_ID;
				break;
			case "9":
				posId = GAME_VIDEO_CHEST_POSITION_ID;
				break;
			case "11":
				posId = RANDOM_PACKAGE_POSITION_ID;
				break;
			default:
				break;
		}

		Log.i("CyUnityActivity", "adsType : " + type + " ,posId : " + posId);
		// A fresh loader is made per request, and the ad is shown as soon as it loads rather than
		// kept for later.
		mAdHorRewardVideo = new MMAdRewardVideo(this.getApplication(), posId);
		mAdHorRewardVideo.onCreate();

		// Landscape 1920x1080 config; rewardCount, rewardName and userId are passed to the SDK as
		// the same fixed values for every type.
		MMAdConfig lAdConfig = new MMAdConfig();
		lAdConfig.supportDeeplink = true;
		lAdConfig.imageWidth = 1920;
		lAdConfig.imageHeight = 1080;
		lAdConfig.viewWidth = 1920;
		lAdConfig.viewHeight = 1080;
		lAdConfig.rewardCount = 5;
		lAdConfig.rewardName = "钻石";
		lAdConfig.userId = "test1234";
		lAdConfig.setRewardVideoActivity(this);

		mAdHorRewardVideo.load(lAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {

			@Override
			public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
				// A load that returns a null ad is treated like a load error: error code -100 is
				// recorded in mAdError and Unity receives the fail message.
				if(ad != null)
				{
					Log.i("CyUnityActivity", "onRewardVideoAdLoaded : Success");
					// mAd passes the loaded ad to ShowRewardVideoAd, which reads it back with
					// getValue, so it must be set before that call.
					mAd.setValue(ad);
					ShowRewardVideoAd();
				}
				else
				{
					mAdError.setValue(new MMAdError(-100));
					Log.i("CyUnityActivity", "onRewardVideoAdLoaded : Error");
					SendToUnity(ONGG_SHOW_FAIL+";{}");
				}
			}

			@Override
			public void onRewardVideoAdLoadError(MMAdError error) {
				// A load failure sends ONGG_SHOW_FAIL, which is the string 10002;{}.
				mAdError.setValue(error);
				Log.i("CyUnityActivity", "onRewardVideoAdLoadError : "+error.toString());
				SendToUnity(ONGG_SHOW_FAIL+";{}");
			}
		});
	}

	/**
	 * mAd holds the latest loaded rewarded ad; mAdError records load errors, including the -100
	 * used for a null ad.
	 */
	private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
	private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
	private void ShowRewardVideoAd() {
		// The interaction listener is attached before showAd so it is in place for every event of
		// the showing; only onAdError and onAdReward message Unity.
		mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
			@Override
			public void onAdShown(MMRewardVideoAd ad) {
				Log.i("CyUnityActivity", "onAdShown");
			}

			@Override
			public void onAdClicked(MMRewardVideoAd ad) {
				Log.i("CyUnityActivity", "onAdClicked");
			}

			@Override
			public void onAdError(MMRewardVideoAd ad, MMAdError error) {
				Log.i("CyUnityActivity", "onAdError : "+error.toString());
				// Errors while showing report ONGG_SHOW_FAIL, the same as load failures.
				SendToUnity(ONGG_SHOW_FAIL+";{}");
			}

			@Override
			public void onAdVideoComplete(MMRewardVideoAd ad) {
				Log.i("CyUnityActivity", "onAdVideoComplete");
				// Only the reward callback sends ONGG_SHOW_FINISH, so Unity gets it once per ad.
			}

			@Override
			public void onAdClosed(MMRewardVideoAd ad) {
				Log.i("CyUnityActivity", "onAdClosed");
			}

			@Override
			public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
				Log.i("CyUnityActivity", "onAdReward");
				// The reward is the success signal and sends ONGG_SHOW_FINISH, the string
				// 10001;{}. A skipped or closed video with no reward sends nothing.
				SendToUnity(ONGG_SHOW_FINISH+";{}");
			}

			@Override
			public void onAdVideoSkipped(MMRewardVideoAd ad) {
				Log.i("CyUnityActivity", "onAdVideoSkipped");
			}
		});
		mAd.getValue().showAd(this);
	}

	//调用插屏广告
	public void callInterstitialAds(String type){
		// Type "10" selects the game-pause interstitial; "8" and every other value use
		// INTERSTITIAL_POS_ID.
		String posId = INTERSTITIAL_POS_ID;

		switch (type) {
			case "8":
				posId = INTERSTITIAL_POS_ID;
				break;
			case "10":
				posId = INTERSTITIAL_GAMEPAUSE_POS_ID;
				break;
			default:
				posId = INTERSTITIAL_POS_ID;
				break;
		}

		Log.i("CyUnityActivity", "InterstitialAds : " + type + " ,posId : " + posId);
		mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(this.getApplication(), posId);
		mAdFullScreenInterstitial.onCreate();

		// Same landscape 1920x1080 sizing as the rewarded video, without reward fields.
		MMAdConfig lAdConfig = new MMAdConfig();
		lAdConfig.supportDeeplink = true;
		lAdConfig.imageHeight = 1080;
		lAdConfig.imageWidth = 1920;
		lAdConfig.viewWidth = 1920;
		lAdConfig.viewHeight = 1080;
		lAdConfig.setInsertActivity(this);

		mAdFullScreenInterstitial.load(lAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

			@Override
			public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
				// For a null ad, error -100 is recorded in mInterstitialAdError and logged. Unlike
				// rewarded video, no message goes to Unity on this path or on a load error.
				if(ad != null)
				{
					Log.i("CyUnityActivity", "onFullScreenInterstitialAdLoaded : Success");
					mInterstitialAd.setValue(ad);
					ShowInterstitialAds();
				}
				else
				{
					mInterstitialAdError.setValue(new MMAdError(-100));
					Log.i("CyUnityActivity", "onFullScreenInterstitialAdLoaded : Error");
				}
			}

			@Override
			public void onFullScreenInterstitialAdLoadError(MMAdError error) {
				mInterstitialAdError.setValue(error);
				Log.i("CyUnityActivity", "onFullScreenInterstitialAdLoadError : "+error.toString());
			}
		});
	}

	/**
	 * Passes the loaded interstitial to ShowInterstitialAds; onAdShown sets it back to null.
	 */
	private MutableLiveData<MMFullScreenInterstitialAd> mInterstitialAd = new MutableLiveData<>();
	private MutableLiveData<MMAdError> mInterstitialAdError = new MutableLiveData<>();
	private void ShowInterstitialAds() {
		// Only closing, which sends ONGG_SHOW_FINISH, and a render failure, which sends
		// ONGG_SHOW_FAIL, message Unity.
		mInterstitialAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
			@Override
			public void onAdShown(MMFullScreenInterstitialAd ad) {
				// make sure show ad once
				mInterstitialAd.setValue(null);
				Log.i("CyUnityActivity", "onInterstitialAd onAdShown");
			}

			@Override
			public void onAdClicked(MMFullScreenInterstitialAd ad) {
				Log.i("CyUnityActivity", "onInterstitialAd onAdClicked");
			}

			@Override
			public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
				Log.i("CyUnityActivity", "onInterstitialAd onAdVideoComplete");
				// Only closing sends ONGG_SHOW_FINISH, so Unity gets it once per interstitial.
			}

			@Override
			public void onAdClosed(MMFullScreenInterstitialAd ad) {
				Log.i("CyUnityActivity", "onInterstitialAd onAdClosed");
				SendToUnity(ONGG_SHOW_FINISH+";{}");
			}

			@Override
			public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
				Log.i("CyUnityActivity", "onInterstitialAd onAdVideoSkipped");
			}

			@Override
			public void onAdRenderFail(MMFullScreenInterstitialAd ad, int type, String errorCodeInfo) {
				Log.i("CyUnityActivity",  "onInterstitialAd onAdRenderFail : "+type+" : "+errorCodeInfo);
				SendToUnity(ONGG_SHOW_FAIL+";{}");
			}
		});
		// Shows the ad held in mInterstitialAd after the listener is attached.
		mInterstitialAd.getValue().showAd(CyUnityActivity.this);
	}

	public boolean HasNotInScreen() {
		boolean hasNotch=false;
		try {
			ClassLoader cl = getClassLoader();
			// SystemProperties is not public API, so it is loaded by name and getInt(String, int)
			// is found by reflection. getInt is static, so the receiver passed to invoke is
			// ignored.
			Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型
			Class<?>[] typeParams = new Class<?>[]{String.class, int.class};
			//反射方法
			Method get = SystemProperties.getMethod("getInt",typeParams);
			// Reads the named system property with a default of 0; only the value 1 counts as a
			// notch, so a missing property gives false.
			Integer has = (Integer) get.invoke(SystemProperties, "ro.miui.notch",0);
			if(has==1){
				hasNotch = true;
			}
			Log.i("CyUnityActivity", "HasNotInScreen : "+hasNotch);
		} catch (Exception e) {
			// Any exception or error, such as the class or method being unavailable, leaves the
			// result false.
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return hasNotch;
	}

	//判断app是否存在
	public boolean isAppInstall(String packageName) {
		boolean isInstallApp = false;
		try {
			// Uses the context saved in attachBaseContext. getApplicationInfo throws
			// NameNotFoundException for a package that is not installed, and the catch turns that
			// into false.
			final PackageManager packageManager = _context.getPackageManager();//获取packagemanager
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
			if (applicationInfo != null) {
				isInstallApp = true; // 存在
				Log.i("CyUnityActivity", "applicationInfo : "+applicationInfo.uid+" --- "+applicationInfo.toString());
			}
		} catch (Exception e) {
		}
		return isInstallApp;
	}

	//打开app
	public void openApp(String packageName) {
		try {
			PackageManager manager = getPackageManager();

			// getLaunchIntentForPackage returns null when the package is absent or has no launcher
			// entry. Any exception from starting the intent is caught and logged, so callers get
			// no result.
			Intent launchIntentForPackage = manager.getLaunchIntentForPackage(packageName);
			startActivity(launchIntentForPackage);
		} catch (Exception e) {
			Log.i("CyUnityActivity", "openApp error: "+e.toString());
		}
	}

	//打开应用商店
	public void openAppStore(String packageName,String storeName) {
		try {
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (!TextUtils.isEmpty(storeName)) {
				intent.setPackage(storeName);
			}
			// NEW_TASK lets the store open as its own task outside the game's back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			Log.i("CyUnityActivity", "openAppStore: "+packageName+" : "+storeName);
		} catch (Exception e) {
			Log.i("CyUnityActivity", "openAppStore error: "+e.toString());
		}
	}

	// android多渠道功能
	public String getChannelInfo() {
		// Always returns an empty string.
		return "";
	}

	// 开屏广告
	public void callSplashAds() {

	}

	// 登录
	public void login() {

	}

	/*小米渠道功能*/
	// 唤起小米支付界面
	public void payXiaoMi(String serialNumber) {
	}

	//小米sdk退出游戏
	@Override
	public void exitGame() {

	}


	/**
	 * Integer codes used as the numeric prefix of messages to Unity in the form code;payload,
	 * grouped by feature in ranges, such as 11 to 13 for login and 31 to 42 for payment.
	 */
	private int PARAM_ERROR = -1;

	/*统一返回前缀*/
	private int INIT_SUCCESS = 1;
	private int INIT_FAIL = 2;

	private int LOGIN_SUCCESS = 11;
	private int LOGIN_FAIL = 12;
	private int LOGIN_CANCEL = 13;

	private int PAYMENT_SUCCESS = 31;
	private int REPLACEMENT_SUCCESS = 32;
	private int PAYMENT_FAIL = 33;
	private int PAYMENT_FAIL_GET_ORDERNO = 34;
	private int PAYMENT_FAIL_REPEAT = 35;
	private int PAYMENT_FAIL_UNKNOWN = 36;
	private int PAYMENT_WAITING = 41;
	private int PAYMENT_CANCEL = 42;

	private int USERINFO_VALID = 61;

	private int ACCOUNTSWITCH_SUCCESS = 81;
	private int ACCOUNTSWITCH_FAIL = 82;
	private int ACCOUNTSWITCH_CANCEL = 83;

	private int EXIT_GAME = 91;

	/**
	 * Ad outcome codes. The reward and interstitial callbacks send ONGG_SHOW_FINISH (10001) or
	 * ONGG_SHOW_FAIL (10002), each followed by an empty JSON object payload, {}.
	 */
	private int ONGG_SHOW_START = 10000;
	private int ONGG_SHOW_FINISH = 10001;
	private int ONGG_SHOW_FAIL = 10002;
	private int ONGG_CLICKED = 10003;
	private int ONGG_CLOSED = 10004;

	private int QUERY_ORDER_STATUS_SUCCESS = 101;
	private int QUERY_ORDER_STATUS_FAIL = 102;
	private int QUERY_ORDER_STATUS_DEALING = 103;
	private int QUERY_ORDER_STATUS_UNKNOWN = 104;
	private int ONGIFT_RESULT = 112;

	private int GET_RECHARGE_LIST_SUCESS = 201;
	private int GET_RECHARGE_LIST_FAIL = 202;

	private int QUERY_CERTIFICATE_STATUS_NO = 301;
	private int QUERY_CERTIFICATE_STATUS_YES = 302;
	private int QUERY_CERTIFICATE_STATUS_NOADAULT = 303;
	private int QUERY_CERTIFICATE_STATUS_ADAULT = 304;
	private int QUERY_CERTIFICATE_STATUS_NOSUPPORT = 305;
	private int QUERY_CERTIFICATE_STATUS_ERROR = 306;
	private int QUERY_CERTIFICATE_STATUS_FINISH = 307;

	/**
	 * Empty body; calling it has no effect.
	 */
	public void getRealNameInfo() {}

	public void queryOrderResult(String currentGoodsId, String orderNo,
			String totalMoney) {}
}
