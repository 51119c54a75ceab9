/*
 * Supplies one PhotoViewerFragment per entry in the photo files resource array, built from the
 * matching title and caption entries and the gallery's overlay state. Pages made by the pager are
 * tracked by position through weak references. This lets getFragment reach a live page without
 * keeping it in memory. destroyItem clears the reference when a page is removed, but leaves its
 * map entry in place.
 */
package com.mivorio.dev260217.app262828;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

	final Gallery21747 gallery;

    /**
	 * Weak references to the instantiated fragments, keyed by position.
	 */
	private Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

	public PhotoPagerAdapter(Gallery21747 gallery, FragmentManager fm) {
		super(fm);
        this.gallery = gallery;
	}

	/**
	 * Returns null when no page was instantiated at the position, or when its fragment was
	 * destroyed or collected.
	 */
	public final Fragment getFragment(int position) {
		final WeakReference<Fragment> ref = fragments.get(position);
		return ref != null ? ref.get() : null;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		WeakReference<Fragment> ref = fragments.get(position);
		if (ref != null) {
			ref.clear();
		}
	}

	public final int getCount() {
        // The count comes from the photo files array alone. The title and caption arrays need at
        // least as many entries, or getItem indexes past their end.
        return this.gallery.getResources().getStringArray(R.array.Gallery21747_photo_files).length;
	}

    public final Fragment getItem(int position) {
		PhotoViewerFragment fragment = null;

		final Resources res = this.gallery.getResources();
		if (res != null) {
			final String[] photos = res.getStringArray(R.array.Gallery21747_photo_files);
			final String[] titles = res.getStringArray(R.array.Gallery21747_photo_titles);
			final String[] captions = res.getStringArray(R.array.Gallery21747_photo_captions);

			if (photos != null && titles != null && captions != null) {

					// The path is the fixed folder prefix plus the file name; for example, entry
					// a.jpg gives Gallery21747/gallery_262828_260217_21747/a.jpg.
					fragment = PhotoViewerFragment.newInstance(
							"Gallery21747/gallery_262828_260217_21747" + "/" + photos[position],
							titles[position],
							captions[position],
                        this.gallery.overlayVisible, this.gallery.overlaySetting);
			}
            }
		// Null only when resources or one of the arrays is unavailable.
		return fragment;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// The base class may return a fragment it already holds instead of calling getItem, so the
		// reference is recorded here, where every path passes.
		Object ret = super.instantiateItem(container, position);
		if (ret != null) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) ret;
			WeakReference<Fragment> ref = fragments.get(position);
			if (ref != null) {
				ref.clear();
			}
			fragments.put(position, new WeakReference<>(fragment));
		}
		return ret;
	}

}
