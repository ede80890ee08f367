/*
 * The charge screen's view, which only sets its own opaque background colour.
 */
package com.symeto.iamasinger.uc.view;

import android.content.Context;

public class ChargeView extends BaseView
{
	public ChargeView(Context context)
	{
		super(context, 0xFF1565C0);
	}
}
