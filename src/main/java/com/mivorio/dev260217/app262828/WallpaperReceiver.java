/*
 * Broadcast receiver that, while the gallery is setting a wallpaper, shows a success toast and
 * ends the change. Broadcasts arriving at other times are ignored.
 */
package com.mivorio.dev260217.app262828;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class WallpaperReceiver extends BroadcastReceiver {
	
	WallpaperReceiver(Gallery21747 gallery) {
		this.gallery = gallery;
	}

	final Gallery21747 gallery;

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (this.gallery.settingWallpaper) {
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			this.gallery.endWallpaperChange();
		}
	}
}
