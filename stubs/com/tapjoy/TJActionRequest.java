package com.tapjoy;

/**
 * Stand-in for a Tapjoy action request (the app calls none of its members).
 */
public interface TJActionRequest {
}
