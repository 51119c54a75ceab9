package com.mivorio.dev260217.app262828;

/**
 * Only code in this package can create one.
 */
public final class PrivateToken {
    PrivateToken() {
    }
}
