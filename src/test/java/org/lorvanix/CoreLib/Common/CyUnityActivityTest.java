package org.lorvanix.CoreLib.Common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;


import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CyUnityActivityTest
{
	private CyUnityActivity activity;

	@Before
	public void launch()
	{
		UnityPlayer.s_Messages.clear();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage( "com.qk.game" );
		activity = Robolectric.buildActivity( CyUnityActivity.class, launcher ).setup().get();
	}

	@Test
	public void launchShowsTheGameFullScreen()
	{
		assertSame( activity, CyUnityActivity.s_pGameActivity );
		WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
		assertTrue( ( attributes.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ) != 0 );
		assertEquals( WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode );
		assertEquals( 5894, activity.getWindow().getDecorView().getSystemUiVisibility() );
		ViewGroup content = activity.findViewById( android.R.id.content );
		assertTrue( content.getChildAt( 0 ) instanceof UnityPlayer );
	}
}
