/*
 * Immutable pair of an error code and message passed to ProxyListener callbacks.
 */
package com.norriria.proxy;

public record ProxyError(int code, String msg) {
}
