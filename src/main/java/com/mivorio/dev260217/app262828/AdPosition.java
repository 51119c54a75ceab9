package com.mivorio.dev260217.app262828;

/**
 * Where a banner sits on its page: DOWN and UP banners slide out of view when auto-hide is on,
 * NONE stays.
 */
public enum AdPosition {
    /**
     * Never slid out, whatever the auto-hide setting says.
     */
    NONE,
    DOWN,
    UP
}
