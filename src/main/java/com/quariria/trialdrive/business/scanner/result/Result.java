/*
 * Package-private, empty Serializable base shared by the scan result types.
 */
package com.quariria.trialdrive.business.scanner.result;

import java.io.Serializable;

class Result implements Serializable {
}
