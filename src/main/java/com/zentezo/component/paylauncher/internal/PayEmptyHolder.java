package com.zentezo.component.paylauncher.internal;

// Placeholder class without members.
public final class PayEmptyHolder {
}
