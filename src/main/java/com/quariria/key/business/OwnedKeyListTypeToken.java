/*
 * Carries the generic type List of VirtualkeyBean so Gson can parse the owned-key result array.
 */
package com.quariria.key.business;

import com.google.gson.reflect.TypeToken;
import com.quariria.key.compat.stone.business.bean.VirtualkeyBean;

import java.util.List;

final class OwnedKeyListTypeToken extends TypeToken<List<VirtualkeyBean>> {
}
