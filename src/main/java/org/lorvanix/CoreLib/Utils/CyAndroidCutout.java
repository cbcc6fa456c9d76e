/*
 * Records the display cutout's safe insets, in pixels, into static fields each time window insets
 * reach the given view, so the game can read them later. Each value falls back to 0 when the
 * insets carry no cutout.
 */
package org.lorvanix.CoreLib.Utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import org.lorvanix.CoreLib.Common.CyDebug;

// 刘海屏和挖孔屏的安全区域（像素），供游戏读取
public class CyAndroidCutout
{
	public static final String TAG = "CyAndroidCutout";

	/**
	 * All four start at 0 and stay 0 until the first insets pass. A later pass overwrites them,
	 * including back to 0 when that pass has no cutout.
	 */
	public static int s_nSafeInsetLeft = 0;
	public static int s_nSafeInsetTop = 0;
	public static int s_nSafeInsetRight = 0;
	public static int s_nSafeInsetBottom = 0;

	// The view is not attached yet, so the cutout is read once the window's insets reach it.
	@TargetApi(Build.VERSION_CODES.P)
	public static void CalculateAndroidCutout( View view )
	{
		// A view holds a single insets listener, so this replaces any listener set on the view
		// before.
		view.setOnApplyWindowInsetsListener( new View.OnApplyWindowInsetsListener()
		{
			@Override
			public WindowInsets onApplyWindowInsets( View v, WindowInsets insets )
			{
				DisplayCutout cutout = insets.getDisplayCutout();
				s_nSafeInsetLeft = cutout != null ? cutout.getSafeInsetLeft() : 0;
				s_nSafeInsetTop = cutout != null ? cutout.getSafeInsetTop() : 0;
				s_nSafeInsetRight = cutout != null ? cutout.getSafeInsetRight() : 0;
				s_nSafeInsetBottom = cutout != null ? cutout.getSafeInsetBottom() : 0;
				CyDebug.v( TAG, "cutout: " + s_nSafeInsetLeft + "," + s_nSafeInsetTop + "," + s_nSafeInsetRight + "," + s_nSafeInsetBottom );
				// Hands the insets back to the view's own handling. The listener only reads them,
				// and the view still applies them as usual.
				return v.onApplyWindowInsets( insets );
			}
		} );
	}
}
