/*
 * Gson type token describing a List of CertStateEntry for deserialising.
 */
package com.quariria.key.business.keycheck;

import com.google.gson.reflect.TypeToken;
import com.quariria.key.data.cert.CertStateEntry;

import java.util.List;

final class CertListToken extends TypeToken<List<CertStateEntry>> {
}
