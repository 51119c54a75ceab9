package com.mivorio.dev260217.app262828;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo gallery: one PhotoViewerFragment per photo in a PhotoViewPager, and a menu item that
 * sets the current photo as wallpaper.
 */
public class Gallery21747 extends SherlockFragmentActivity implements ViewPager.OnPageChangeListener {

	/** Whether the title/caption overlay shows; pages take it on when created or selected. */
	boolean overlayVisible = true;

	/** Whether photos have a title/caption overlay at all. */
	boolean overlaySetting = true;

	/** True from the wallpaper request until WallpaperReceiver ends the change. */
	boolean settingWallpaper = false;

	/** Loads the photos for the pages. */
	ImageLoader imageLoader;

	PhotoViewPager pager;

	PhotoPagerAdapter adapter;

	private PhotoViewHelper viewHelper;

	private WallpaperReceiver wallpaperReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery21747);
		imageLoader = ImageLoader.create(this);
		pager = (PhotoViewPager) findViewById(R.id.gallery_pager);
		adapter = new PhotoPagerAdapter(this, getSupportFragmentManager());
		viewHelper = new PhotoViewHelper(pager);
		pager.setAdapter(adapter);
		// A page change goes to onPageSelected, which hands the active image over.
		pager.setOnPageChangeListener(this);
		// The first page is selected without a callback, and its fragment exists only after the
		// pager's first layout.
		pager.post(new Runnable() {
			public void run() {
				onPageSelected(pager.getCurrentItem());
			}
		});
	}

	/** Makes the selected page's image the pager's active one and gives it the overlay state. */
	public void onPageSelected(int position) {
		// Runs even when the new fragment is missing, so the previous page's image never stays
		// active.
		viewHelper.disableImage();
		PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.getFragment(position);
		// Null until the adapter has made this page's fragment; such a page takes the overlay
		// state itself when created.
		if (fragment != null) {
			viewHelper.setImageView(fragment.image);
			viewHelper.enableImage();
			fragment.showOverlay(overlayVisible);
		}
	}

	/**
	 * Only selection matters here; scrolling needs no handling.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.gallery21747, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.set_wallpaper) {
			setPhotoAsWallpaper();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets the current photo as wallpaper. The change ends when WallpaperReceiver gets the
	 * system's wallpaper-changed broadcast, or at once when the photo cannot be set.
	 */
	private void setPhotoAsWallpaper() {
		settingWallpaper = true;
		wallpaperReceiver = new WallpaperReceiver(this);
		// Registered before setStream, so the wallpaper-changed broadcast that setStream causes
		// always finds a receiver.
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
		PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.getFragment(pager.getCurrentItem());
		try {
			InputStream photo = getAssets().open(fragment.getArguments().getString(PhotoViewerFragment.ARG_ASSET_PATH));
			try {
				WallpaperManager.getInstance(this).setStream(photo);
			} finally {
				// Closed whether setStream returns or throws.
				photo.close();
			}
		} catch (IOException e) {
			// No broadcast follows a failed set, so the change is ended here; otherwise the
			// receiver stays registered and settingWallpaper stays true.
			endWallpaperChange();
		}
	}

	/** Ends a wallpaper change: clears settingWallpaper and unregisters the receiver. */
	void endWallpaperChange() {
		settingWallpaper = false;
		// Call once per registration: unregisterReceiver throws IllegalArgumentException for a
		// receiver that is not registered.
		unregisterReceiver(wallpaperReceiver);
	}
}
