// Stand-in for the Xiaomi ad mediation SDK, which is not here: the outcome of its start.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener
{
	void onSuccess();

	void onFailed( int code );
}
