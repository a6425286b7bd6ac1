/*
 * Click handler that opens the GetWeb screen from the About activity and then finishes About, so
 * going back from GetWeb skips the About screen.
 */
package com.syvovio.laorenji.menu;

import android.content.Intent;
import android.view.View;

class AboutWebListener implements View.OnClickListener
{

	AboutWebListener(About about)
	{
		aboutActivity = about;
	}

	public void onClick(View v)
	{
		Intent getWebIntent = new Intent();
		getWebIntent.setClass(aboutActivity, GetWeb.class);
		aboutActivity.startActivity(getWebIntent);
		aboutActivity.finish();
	}

	final About aboutActivity;
}
