/*
 * Gives Gson the SharedKpreResponse type for parsing a shared kpre download.
 */
package com.quariria.key.business;

import com.google.gson.reflect.TypeToken;
import com.quariria.key.data.bean.SharedKpreResponse;

final class SharedKpreTypeToken extends TypeToken<SharedKpreResponse> {
}
