/*
 * Serializable scan result storing the text and language read from a ZXing TextParsedResult at
 * construction, exposed through plain getters.
 */
package com.quariria.trialdrive.business.scanner.result;

import com.google.zxing.client.result.TextParsedResult;

public class TextResult extends Result {

    private final String text;
    private final String language;

    public TextResult(TextParsedResult result) {
        text = result.getText();
        language = result.getLanguage();
    }

    public String getLanguage() {
        return language;
    }

    public String getText() {
        return text;
    }
}
