/*
 * Signals a request refused before sending because the device is offline.
 */
package org.mj.zippo.exception;

import java.io.IOException;

/**
 * Raised for a request made while the device has no network.
 */
public class NoNetException extends IOException {
    public NoNetException() {
        super("无法连接网络");
    }
}
