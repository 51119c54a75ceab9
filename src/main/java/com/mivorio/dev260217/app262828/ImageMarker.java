/*
 * Declares an empty interface that has no methods to implement.
 */
package com.mivorio.dev260217.app262828;

public interface ImageMarker {

}
