/*
 * Plain mutable record of one account's keys, addresses, label and timestamps, with no checks on
 * any value.
 */
package org.telegram.Crypto;

/**
 * One HD wallet account, as BitHandler keeps it.
 */
public class Wallet {
    public String recivingAdress;
    public long created_time;
    public int isArchived;
    public int index;
    public String label;
    public long last_time_used;
    public String xpub;
    public String xpriv;
}
