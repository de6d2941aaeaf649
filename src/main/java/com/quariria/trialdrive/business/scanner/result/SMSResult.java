/*
 * Serializable scan result holding the numbers, vias, subject and body taken from a ZXing
 * SMSParsedResult in the constructor.
 */
package com.quariria.trialdrive.business.scanner.result;

import com.google.zxing.client.result.SMSParsedResult;

public class SMSResult extends Result {

    /**
     * The getters hand out these array fields as they are, so callers share the stored arrays.
     */
    private final String[] numbers;
    private final String[] vias;
    private final String subject;
    private final String body;

    public SMSResult(SMSParsedResult result) {
        numbers = result.getNumbers();
        vias = result.getVias();
        subject = result.getSubject();
        body = result.getBody();
    }

    public String getBody() {
        return body;
    }

    public String[] getNumbers() {
        return numbers;
    }

    public String getSubject() {
        return subject;
    }

    public String[] getVias() {
        return vias;
    }
}
