/*
 * Serializable scan result that keeps only the ISBN string read from a ZXing ISBNParsedResult at
 * construction.
 */
package com.quariria.trialdrive.business.scanner.result;

import com.google.zxing.client.result.ISBNParsedResult;

public class ISBNResult extends Result {

    private final String isbn;

    public ISBNResult(ISBNParsedResult result) {
        isbn = result.getISBN();
    }

    public String getISBN() {
        return isbn;
    }
}
