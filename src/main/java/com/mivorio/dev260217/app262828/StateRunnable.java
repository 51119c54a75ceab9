/*
 * Defers applying a saved image state: when run, it passes the state's image and transform to the
 * view's applyImage with the chosen animate flag.
 */
package com.mivorio.dev260217.app262828;

final class StateRunnable implements Runnable {

	StateRunnable(ImageViewTouchBase view, ImageState state, boolean animate)
    {
        this.view = view;
        this.state = state;
        this.animate = animate;
    }

    public final void run()
    {
    	this.view.applyImage(this.state.image, this.state.getTransform(), this.animate);
    }
    
	final boolean animate;

	final ImageState state;
	
	final ImageViewTouchBase view;
}
