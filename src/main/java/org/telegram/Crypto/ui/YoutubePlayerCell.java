/*
 * Declares an empty class with no fields or methods.
 */
package org.telegram.Crypto.ui;

public class YoutubePlayerCell {
}
