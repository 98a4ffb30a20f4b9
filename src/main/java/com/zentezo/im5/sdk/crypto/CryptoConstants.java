/*
 * Declares an empty class in the crypto package, with no fields or methods.
 */
package com.zentezo.im5.sdk.crypto;

public class CryptoConstants {
}
