package com.symeto.iamasinger.uc.utils;

import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineUser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Holds the signed-in channel user and whether the game server verified the login.
 */
public class LoginHelper
{
	private SFOnlineUser onlineUser;
	private boolean login;

	public void setOnlineUser(SFOnlineUser user)
	{
		onlineUser = user;
	}

	public void setLogin(boolean login)
	{
		this.login = login;
	}

	// Shows the text as a toast; callable from any thread.
	public static void showMessage(final String message, final Context context)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
