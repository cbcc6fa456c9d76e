// Stand-in for the Xiaomi ad mediation SDK, which is not here: an error with its code.
package com.xiaomi.ad.mediation;

public class MMAdError
{
	public static final int ERROR_NOT_INITIALIZED = -1;
	public static final int ERROR_NO_POSITION_ID = -2;

	public final int errorCode;

	public MMAdError( int errorCode )
	{
		this.errorCode = errorCode;
	}

	@Override
	public String toString()
	{
		return "MMAdError{errorCode=" + errorCode + "}";
	}
}
