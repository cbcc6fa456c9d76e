/*
 * Hosts the Unity player as the activity's whole content view and lets a caller close the activity
 * through exitGame.
 */
package com.qk.game;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

// 游戏基础activity：创建unity播放器并作为内容显示
public class MainActivity extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( new UnityPlayer( this ) );
	}

	// 退出游戏
	public void exitGame()
	{
		finish();
	}
}
