/*
 * Serializable scan result that copies the product ID and its normalized form from a ZXing
 * ProductParsedResult once, in the constructor, and exposes them read-only.
 */
package com.quariria.trialdrive.business.scanner.result;

import com.google.zxing.client.result.ProductParsedResult;

public class ProductResult extends Result {

    private final String productID;
    private final String normalizedProductID;

    public ProductResult(ProductParsedResult result) {
        productID = result.getProductID();
        normalizedProductID = result.getNormalizedProductID();
    }

    public String getNormalizedProductID() {
        return normalizedProductID;
    }

    public String getProductID() {
        return productID;
    }
}
