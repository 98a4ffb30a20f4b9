package com.zentezo.component.cashier.delegate.resource.exception

/**
 * A step of the offline resource update failed on every retry.
 */
class RetriesExceededException(step: String) : Exception("retries exceeded: $step")
