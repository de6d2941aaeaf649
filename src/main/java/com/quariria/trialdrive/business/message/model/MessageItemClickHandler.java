/*
 * Base click handler for message rows; its onClick does nothing.
 */
package com.quariria.trialdrive.business.message.model;

import com.quariria.library.recycler.IClickHandler;

public class MessageItemClickHandler implements IClickHandler {
    public void onClick(MessageModel data, int clickId) {
    }
}
