/*
 * Immutable record of one telecom package: an int id and six text fields, all set once in the
 * constructor and read through getters.
 */
package org.telegram.HuluChat.Gebta;

/**
 * A telecom package as DatabaseHandler keeps it.
 */
public class TelePackageModel {

    private final int pacakge_id;
    private final String package_type;
    private final String pacakge_date;
    private final String pacakge_amount;
    /**
     * Price, amount and date are stored as strings, so any arithmetic or ordering needs parsing by
     * the caller.
     */
    private final String pacakge_price;
    private final String pacage_code;
    private final String pacage_gift;

    /**
     * Arguments map in order onto the fields. Because six of them share the String type, swapping
     * two still compiles but mislabels the values.
     */
    public TelePackageModel(int id, String type, String date, String amount, String price, String code, String gift) {
        pacakge_id = id;
        package_type = type;
        pacakge_date = date;
        pacakge_amount = amount;
        pacakge_price = price;
        pacage_code = code;
        pacage_gift = gift;
    }

    public String getPackage_type() {
        return package_type;
    }

    public String getPacakge_date() {
        return pacakge_date;
    }

    public String getPacakge_amount() {
        return pacakge_amount;
    }

    public String getPacakge_price() {
        return pacakge_price;
    }

    public String getPacage_code() {
        return pacage_code;
    }

    public String getPacage_gift() {
        return pacage_gift;
    }
}
