/*
 * Contract for supplying credentials and refreshing them; both calls may throw
 * QCloudClientException.
 */
package com.quasafen;

import com.quasafen.upload.core.common.QCloudClientException;

public interface QCloudCredentialProvider {
    QCloudCredentials getCredentials() throws QCloudClientException;
    void refresh() throws QCloudClientException;
}
