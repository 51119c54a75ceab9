/*
 * Names a page side: none, left or right.
 */
package com.mivorio.dev260217.app262828;

enum PageSide {
    NONE,
    LEFT,
    RIGHT
}
