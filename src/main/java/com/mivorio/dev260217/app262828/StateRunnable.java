package com.mivorio.dev260217.app262828;

/**
 * Applies an ImageState's image and transform to the view when run, with or without animation.
 */
final class StateRunnable implements Runnable {

	StateRunnable(ImageViewTouchBase imageviewtouchbase, ImageState iEdit, boolean flag1)
    {
        this.view = imageviewtouchbase;
        this.state = iEdit;
        this.animate = flag1;
    }

    public final void run()
    {
    	this.view.applyImage(this.state.image, this.state.getTransform(), this.animate);
    }
    
	final boolean animate;

	final ImageState state;
	
	final ImageViewTouchBase view;
}
