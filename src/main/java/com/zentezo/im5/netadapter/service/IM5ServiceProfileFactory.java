/*
 * Creates an IM5ServiceProfile holding connection endpoints and identifiers.
 */
package com.zentezo.im5.netadapter.service;

public interface IM5ServiceProfileFactory {
    IM5ServiceProfile createMarsServiceProfile();
}
