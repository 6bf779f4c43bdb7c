/*
 * Empty class with no fields or methods.
 */
package org.telegram.messenger;

public class MessageObject {
}
