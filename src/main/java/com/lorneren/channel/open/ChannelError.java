/*
 * Looks up the localized wrong-parameter message through ResUtils.
 */
package com.lorneren.channel.open;

import android.content.Context;

import com.lorneren.util.ResUtils;

public class ChannelError {

	public static String getParamError(Context context) {
		return ResUtils.getString(context,"super_error_param_wrong");
	}
}
