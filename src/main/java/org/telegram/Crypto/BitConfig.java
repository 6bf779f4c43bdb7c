/*
 * Static login values that BitControler passes into every balance address.
 */
package org.telegram.Crypto;

/**
 * The wallet service's login for this app's wallet.
 */
public class BitConfig {
    public static String guid = "YOUR_GUID";
    public static String password = "YOUR_PASSWORD";
}
