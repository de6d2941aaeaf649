package com.quariria.key.core.security.common;

import com.quariria.key.security.SecurityProvider;

/**
 * Provider for an unknown security type: supports nothing.
 */
public final class DefaultProvider extends SecurityProvider {
}
