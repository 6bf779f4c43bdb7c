/*
 * Declares VideoEditedInfo as a type with no fields or methods of its own.
 */
package org.telegram.messenger;

public class VideoEditedInfo {
}
