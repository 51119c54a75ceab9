/*
 * Holds one PrivateToken, created at class initialization and reachable only from this package.
 */
package com.mivorio.dev260217.app262828;

final class TokenHolder {
    public static final PrivateToken sentinel = new PrivateToken();
}
