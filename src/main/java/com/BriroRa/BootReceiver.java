/*
 * Accepts broadcasts and does nothing with them, since onReceive has an empty body.
 */
package com.BriroRa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) 
	{
	}
}
