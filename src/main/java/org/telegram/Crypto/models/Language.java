/*
 * Lists nine language constants; their declaration order fixes each constant's ordinal.
 */
package org.telegram.Crypto.models;

public enum  Language {
    ENGLISH,
    RUSSIAN,
    GERMAN,
    SPANISH,
    ITALIAN,
    PORTUGUESE,
    CHINESE,
    JAPANESE,
    KOREAN
}
