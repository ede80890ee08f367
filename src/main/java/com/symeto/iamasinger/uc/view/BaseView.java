/*
 * Frame layout filled with one background colour; the login and charge views extend it.
 */
package com.symeto.iamasinger.uc.view;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseView extends FrameLayout
{
	public interface ChangeViewListener
	{
		void ChangeViewListener(int ViewId);
	}

	public BaseView(Context context, int color)
	{
		super(context);
		setBackgroundColor(color);
	}
}
