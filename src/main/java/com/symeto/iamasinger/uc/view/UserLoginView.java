/*
 * The login screen's view, which only sets its own opaque background colour.
 */
package com.symeto.iamasinger.uc.view;

import android.content.Context;

public class UserLoginView extends BaseView
{
	public UserLoginView(Context context)
	{
		super(context, 0xFF2E7D32);
	}
}
