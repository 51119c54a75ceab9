/*
 * Lists view actions: center, move, zoom, layout and reset.
 */
package com.mivorio.dev260217.app262828;

public enum ViewAction
{
	Center,
	Move,
	Zoom,
	Layout,
	Reset
}
