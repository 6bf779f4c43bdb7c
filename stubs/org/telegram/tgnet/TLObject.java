package org.telegram.tgnet;

/**
 * Stand-in for the messaging network's client library: the base of every object that
 * ConnectionsManager sends or answers.
 */
public class TLObject {
}
