package org.telegram.tgnet;

/**
 * Stand-in for the messaging network's client library: receives the answer to one request,
 * either a response or an error.
 */
public interface RequestDelegate {
    void run(TLObject response, TLRPC.TL_error error);
}
