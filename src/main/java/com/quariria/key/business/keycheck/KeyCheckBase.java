package com.quariria.key.business.keycheck;

/**
 * Common base of the key validity checks.
 */
abstract class KeyCheckBase {
}
