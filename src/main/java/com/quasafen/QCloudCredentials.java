/*
 * Minimal credentials view that exposes only a secret id string.
 */
package com.quasafen;

public interface QCloudCredentials {

    String getSecretId();

}
