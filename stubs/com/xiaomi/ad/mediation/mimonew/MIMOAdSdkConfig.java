// Stand-in for the Xiaomi ad mediation SDK, which is not here: the settings of its start.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig
{
	public final boolean debug;

	private MIMOAdSdkConfig( boolean debug )
	{
		this.debug = debug;
	}

	public static class Builder
	{
		private boolean mDebug;

		public Builder setDebug( boolean debug )
		{
			mDebug = debug;
			return this;
		}

		public MIMOAdSdkConfig build()
		{
			return new MIMOAdSdkConfig( mDebug );
		}
	}
}
