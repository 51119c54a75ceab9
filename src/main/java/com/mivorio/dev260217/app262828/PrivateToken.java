package com.mivorio.dev260217.app262828;

/**
 * Only code in this package can create one, through the byte constructor.
 */
public final class PrivateToken {
    private PrivateToken() {
    }

    PrivateToken(byte ignored) {
        this();
    }
}
