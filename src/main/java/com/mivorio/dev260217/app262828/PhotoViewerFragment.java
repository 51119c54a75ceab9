package com.mivorio.dev260217.app262828;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One gallery page: the photo, zoomable, under its title and caption overlay, which a single tap
 * shows or hides.
 */
public class PhotoViewerFragment extends Fragment implements View.OnClickListener {

	static final String ARG_ASSET_PATH = "assetPath";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_OVERLAY_VISIBLE = "overlayVisible";
	private static final String ARG_OVERLAY_SETTING = "overlaySetting";

	PhotoPagerImageView image;

	private View overlay;

	/**
	 * overlayVisible is the tap toggle's state and overlaySetting is the gallery's setting. The
	 * overlay shows only when both are true.
	 */
	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean overlayVisible, boolean overlaySetting) {
		Bundle args = new Bundle();
		args.putString(ARG_ASSET_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_OVERLAY_VISIBLE, overlayVisible);
		args.putBoolean(ARG_OVERLAY_SETTING, overlaySetting);
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer, container, false);
		((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
		overlay = view.findViewById(R.id.photo_overlay);
		showOverlay(args.getBoolean(ARG_OVERLAY_VISIBLE));

		String path = args.getString(ARG_ASSET_PATH);
		image = (PhotoPagerImageView) view.findViewById(R.id.photo_image);
		image.setOnClickListener(this);
		// PhotoBitmapCallback delivers the bitmap only while the tag still names this path.
		image.setTag(path);
		// A cached bitmap is shown at once. On a miss the image stays empty until
		// PhotoBitmapCallback delivers for this path.
		BitmapDrawable cached = ((Gallery21747) getActivity()).imageLoader.load(path, new PhotoBitmapCallback(image, path));
		if (cached != null) {
			// setImageBitmapReset waits for layout when needed, and the view is not laid out yet
			// at this point.
			image.setImageBitmapReset(cached.getBitmap());
		}
		return view;
	}

	/** The overlay shows when visible and the gallery's overlay setting is on. */
	void showOverlay(boolean visible) {
		// This can only be called after onCreateView has set overlay.
		overlay.setVisibility(visible && getArguments().getBoolean(ARG_OVERLAY_SETTING) ? View.VISIBLE : View.GONE);
	}

	/** A single tap on the photo toggles the overlay, for the gallery's later pages too. */
	@Override
	public void onClick(View view) {
		Gallery21747 gallery = (Gallery21747) getActivity();
		// The flag is kept on the activity, not on this fragment.
		gallery.overlayVisible = !gallery.overlayVisible;
		showOverlay(gallery.overlayVisible);
	}
}
