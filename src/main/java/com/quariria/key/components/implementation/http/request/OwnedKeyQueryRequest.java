/*
 * Builds the parameter map of a key list query, either taking a ready map or assembling one from
 * the filter lists and a page number.
 */
package com.quariria.key.components.implementation.http.request;

import java.util.HashMap;
import java.util.List;

/** Key list query: VINs, key styles, key statuses and paging, sent as the request's reqData. */
public class OwnedKeyQueryRequest {
    private HashMap<String, Object> params;

    /**
     * The map is stored as given, not copied, so later changes by the caller show through
     * getParams.
     */
    public OwnedKeyQueryRequest(HashMap<String, Object> params) {
        this.params = params;
    }

    /**
     * pageSize is fixed at 10 and pageNo of -1 turns paging off: -1 gives pageFlag false, while 2
     * gives pageFlag true and page 2. Null lists go in as null entries.
     */
    public OwnedKeyQueryRequest(List<String> vinList, List<Integer> styleList, List<Integer> statusList, int pageNo) {
        params = new HashMap<>();
        params.put("vinList", vinList);
        params.put("styleList", styleList);
        params.put("statusList", statusList);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        params.put("pageFlag", pageNo != -1);
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
