/*
 * Robolectric tests of CyUnityActivity as launched from the app's launcher intent. They cover the
 * window setup, the listener registry and its event masks, permission replies, messages to Unity,
 * saving a picture to the gallery, notch and cutout reading, and opening other apps or a store.
 * Launch clears the recorded Unity messages. Unregister drops every listener that listen added,
 * because the registry is reached through static methods and would keep them for later tests.
 */
package org.lorvanix.CoreLib.Common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.DisplayCutout;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvanix.CoreLib.Utils.CyAndroidCutout;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CyUnityActivityTest
{
	private ActivityController<CyUnityActivity> controller;
	private CyUnityActivity activity;
	/**
	 * Every listener added through listen, kept so unregister can remove them after each test.
	 */
	private final List<CyUnityActivity.ActivityEventsListener> registered = new ArrayList<>();

	@Before
	public void launch()
	{
		UnityPlayer.s_Messages.clear();
		// The package manager resolves the launcher intent, and it is asserted to name
		// CyUnityActivity, so the app's declared launcher chooses the activity under test.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage( "com.qk.game" );
		assertEquals( CyUnityActivity.class.getName(), launcher.getComponent().getClassName() );
		// setup runs the activity through create, start and resume before any test body.
		controller = Robolectric.buildActivity( CyUnityActivity.class, launcher ).setup();
		activity = controller.get();
	}

	@After
	public void unregister()
	{
		for( CyUnityActivity.ActivityEventsListener listener : registered )
		{
			CyUnityActivity.UnregisterEventsListener( listener );
		}
	}

	// Registers a listener that records each event it hears and answers `answer`.
	private CyUnityActivity.ActivityEventsListener listen( int mask, List<Object[]> heard, boolean answer )
	{
		// Records the event, subData, e and state and skips the activity argument; the fixed
		// answer decides whether the listener claims the event.
		CyUnityActivity.ActivityEventsListener listener = ( event, a, subData, e, state ) -> {
			heard.add( new Object[] { event, subData, e, state } );
			return answer;
		};
		CyUnityActivity.RegisterEventsListener( listener, mask );
		registered.add( listener );
		return listener;
	}

	/**
	 * Keeps only the event id of each record, in the order heard.
	 */
	private static List<Integer> events( List<Object[]> heard )
	{
		List<Integer> events = new ArrayList<>();
		for( Object[] h : heard )
		{
			events.add( (Integer) h[0] );
		}
		return events;
	}

	/**
	 * Payloads of recorded Unity messages sent to one game object and method, oldest first.
	 */
	private List<String> unityMessages( String gameObject, String method )
	{
		List<String> messages = new ArrayList<>();
		for( String[] m : UnityPlayer.s_Messages )
		{
			if( m[0].equals( gameObject ) && m[1].equals( method ) )
			{
				messages.add( m[2] );
			}
		}
		return messages;
	}

	@Test
	public void launchShowsTheGameFullScreen()
	{
		assertSame( activity, CyUnityActivity.s_pGameActivity );
		WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
		assertTrue( ( attributes.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ) != 0 );
		assertEquals( WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode );
		// The exact flags value is asserted, so adding or dropping any visibility flag breaks this
		// check.
		assertEquals( 5894, activity.getWindow().getDecorView().getSystemUiVisibility() );
		ViewGroup content = activity.findViewById( android.R.id.content );
		assertTrue( content.getChildAt( 0 ) instanceof UnityPlayer );
	}

	@Test
	public void listenersHearOnlyTheEventsOfTheirMask()
	{
		List<Object[]> heard = new ArrayList<>();
		CyUnityActivity.ActivityEventsListener listener = listen( CyUnityActivity.ACTIVITY_EVENT_START | CyUnityActivity.ACTIVITY_EVENT_PAUSE
				| CyUnityActivity.ACTIVITY_EVENT_FOCUS_LOST | CyUnityActivity.ACTIVITY_EVENT_DESTROY, heard, false );
		// Registering the same listener again with STOP is expected to change nothing: no STOP
		// appears among the events heard below, though stop runs twice.
		CyUnityActivity.RegisterEventsListener( listener, CyUnityActivity.ACTIVITY_EVENT_STOP );
		List<Object[]> unregisteredHeard = new ArrayList<>();
		// Registered and at once unregistered, so it should hear nothing for the rest of the test.
		CyUnityActivity.UnregisterEventsListener( listen( 0x3ff, unregisteredHeard, false ) );

		// Trace against the mask: pause gives PAUSE and sets s_bGamePaused. Restart and resume
		// give START. Focus gained clears the pause flag, and focus lost gives FOCUS_LOST and sets
		// it again. The final pause and destroy give PAUSE and DESTROY, for five events in all.
		controller.pause();
		assertTrue( CyUnityActivity.s_bGamePaused );
		controller.stop().restart().resume();
		activity.onWindowFocusChanged( true );
		assertFalse( CyUnityActivity.s_bGamePaused );
		activity.onWindowFocusChanged( false );
		assertTrue( CyUnityActivity.s_bGamePaused );
		controller.pause().stop().destroy();

		assertEquals( Arrays.asList( CyUnityActivity.ACTIVITY_EVENT_PAUSE, CyUnityActivity.ACTIVITY_EVENT_START, CyUnityActivity.ACTIVITY_EVENT_FOCUS_LOST,
				CyUnityActivity.ACTIVITY_EVENT_PAUSE, CyUnityActivity.ACTIVITY_EVENT_DESTROY ), events( heard ) );
		// A lifecycle event carries no subData and -1 for both e and state.
		assertEquals( Arrays.asList( null, -1, -1 ), Arrays.asList( heard.get( 0 ) ).subList( 1, 4 ) );
		assertTrue( unregisteredHeard.isEmpty() );
	}

	@Test
	public void activityResultAndBackPressStopAtTheFirstListenerThatHandlesThem()
	{
		List<Object[]> heard = new ArrayList<>();
		// Both listeners answer true, so only the first should hear each event; heard grows by one
		// per call, not two.
		listen( CyUnityActivity.ACTIVITY_EVENT_RESULT | CyUnityActivity.ACTIVITY_EVENT_BACK_PRESSED, heard, true );
		listen( CyUnityActivity.ACTIVITY_EVENT_RESULT | CyUnityActivity.ACTIVITY_EVENT_BACK_PRESSED, heard, true );
		Intent data = new Intent( "result" );

		activity.onActivityResult( 7, 3, data );
		assertEquals( 1, heard.size() );
		// The result arrives with the intent as subData, the request code 7 as e and the result
		// code 3 as state.
		assertArrayEquals( new Object[] { CyUnityActivity.ACTIVITY_EVENT_RESULT, data, 7, 3 }, heard.get( 0 ) );

		activity.onBackPressed();
		assertEquals( 2, heard.size() );
		assertArrayEquals( new Object[] { CyUnityActivity.ACTIVITY_EVENT_BACK_PRESSED, null, -1, -1 }, heard.get( 1 ) );
		// A back press that a listener claims does not finish the activity.
		assertFalse( activity.isFinishing() );

		// With both listeners removed, nothing claims the back press, and the activity finishes as
		// usual.
		unregister();
		activity.onBackPressed();
		assertTrue( activity.isFinishing() );
	}

	@Test
	public void permissionResultsReachUnityAndListeners()
	{
		assertTrue( activity.CheckHasAndroidPermissions() );
		activity.RequestAndroidPermissions();
		List<Object[]> heard = new ArrayList<>();
		listen( CyUnityActivity.ACTIVITY_EVENT_PERMISSIONS, heard, false );
		String[] permissions = { "android.permission.CAMERA", "android.permission.READ_PHONE_STATE" };
		int[] denied = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED };

		activity.onRequestPermissionsResult( 1, permissions, denied );
		activity.onRequestPermissionsResult( 1, permissions, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED } );
		activity.onRequestPermissionsResult( 2, permissions, denied );

		// Replies reach UMCPermissionPrefab.AndroidPermissionCallBack as the strings true and
		// false, in order.
		assertEquals( Arrays.asList( "true", "false", "true", "true" ), unityMessages( "UMCPermissionPrefab", "AndroidPermissionCallBack" ) );
		// The first event heard is the request-code-1 result: the grant array is subData, 1 is e
		// and state is -1.
		assertArrayEquals( new Object[] { CyUnityActivity.ACTIVITY_EVENT_PERMISSIONS, denied, 1, -1 }, heard.get( 0 ) );
	}

	@Test
	public void sendToUnityReachesTheGameContext()
	{
		activity.SendToUnity( "10001;{}" );
		assertEquals( Arrays.asList( "10001;{}" ), unityMessages( "GameContext", "PlatformChannelCallBack" ) );
	}

	@Test
	@GraphicsMode( GraphicsMode.Mode.NATIVE )
	public void downLoadPictureSavesAnImageToTheGallery() throws Exception
	{
		// A real 4 by 4 PNG is written to the cache directory; the native graphics mode makes
		// Bitmap encoding run real code.
		File picture = new File( activity.getCacheDir(), "shot.png" );
		try( FileOutputStream out = new FileOutputStream( picture ) )
		{
			Bitmap.createBitmap( 4, 4, Bitmap.Config.ARGB_8888 ).compress( Bitmap.CompressFormat.PNG, 100, out );
		}
		ShadowContentResolver resolver = shadowOf( activity.getContentResolver() );

		// A path with no file is expected to add nothing to the media store.
		CyUnityActivity.DownLoadPicture( new File( activity.getCacheDir(), "missing.png" ).getPath() );
		// Runs anything posted to the main looper, so an insert made later on that thread is seen
		// before the check.
		shadowOf( Looper.getMainLooper() ).idle();
		assertTrue( resolver.getInsertStatements().isEmpty() );

		CyUnityActivity.DownLoadPicture( picture.getPath() );
		shadowOf( Looper.getMainLooper() ).idle();
		ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get( 0 );
		assertEquals( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri() );
		ContentValues values = insert.getContentValues();
		// The gallery entry is expected to be named DRAGON, whatever the source file is called.
		assertEquals( "DRAGON", values.getAsString( MediaStore.Images.Media.DISPLAY_NAME ) );
	}

	@Test
	public void notchFollowsTheSystemProperty()
	{
		// False by default; the ro.miui.notch system property set to 1 turns it true.
		assertFalse( activity.HasNotInScreen() );
		ShadowSystemProperties.override( "ro.miui.notch", "1" );
		assertTrue( activity.HasNotInScreen() );
	}

	@Test
	public void cutoutHoldsTheSafeInsetsOfTheWindow()
	{
		DisplayCutout cutout = new DisplayCutout( Insets.of( 0, 80, 0, 0 ), null, null, null, null );
		// A cutout with a top inset of 80 is dispatched to the decor view, so the listener set by
		// CyAndroidCutout records 0, 80, 0, 0.
		activity.getWindow().getDecorView().dispatchApplyWindowInsets( new WindowInsets.Builder().setDisplayCutout( cutout ).build() );
		assertEquals( Arrays.asList( 0, 80, 0, 0 ), Arrays.asList( CyAndroidCutout.s_nSafeInsetLeft, CyAndroidCutout.s_nSafeInsetTop,
				CyAndroidCutout.s_nSafeInsetRight, CyAndroidCutout.s_nSafeInsetBottom ) );

		// These insets have a 50-pixel system window inset but no cutout, so the top safe inset
		// goes back to 0 rather than 50.
		activity.getWindow().getDecorView().dispatchApplyWindowInsets( new WindowInsets.Builder().setSystemWindowInsets( Insets.of( 0, 50, 0, 0 ) ).build() );
		assertEquals( 0, CyAndroidCutout.s_nSafeInsetTop );
	}

	@Test
	public void otherAppsAreFoundOpenedAndShownInTheStore()
	{
		PackageInfo info = new PackageInfo();
		info.packageName = "com.other.app";
		// Installs the package and gives it a launcher activity, so that resolving its launch
		// intent finds main.
		shadowOf( activity.getPackageManager() ).installPackage( info );
		ComponentName main = new ComponentName( "com.other.app", "com.other.app.Main" );
		shadowOf( activity.getPackageManager() ).addActivityIfNotPresent( main );
		IntentFilter filter = new IntentFilter( Intent.ACTION_MAIN );
		filter.addCategory( Intent.CATEGORY_LAUNCHER );
		shadowOf( activity.getPackageManager() ).addIntentFilterForActivity( main, filter );

		assertTrue( activity.isAppInstall( "com.other.app" ) );
		assertFalse( activity.isAppInstall( "com.unknown.app" ) );

		// An unknown package starts nothing.
		activity.openApp( "com.unknown.app" );
		assertNull( shadowOf( activity ).getNextStartedActivity() );
		activity.openApp( "com.other.app" );
		assertEquals( main, shadowOf( activity ).getNextStartedActivity().getComponent() );

		activity.openAppStore( "com.other.app", "com.store" );
		Intent store = shadowOf( activity ).getNextStartedActivity();
		// The store intent is expected to carry a market details URI with the package id and to
		// target the given store package.
		assertEquals( "market://details?id=com.other.app", store.getDataString() );
		assertEquals( "com.store", store.getPackage() );
		// An empty store name leaves the intent with no package, so any app that handles it can
		// open it.
		activity.openAppStore( "com.other.app", "" );
		assertNull( shadowOf( activity ).getNextStartedActivity().getPackage() );
	}
}
