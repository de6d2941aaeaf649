/*
 * Message entity extended with per-row list state: whether the row is selected, whether its delete
 * control shows, and a horizontal offset in pixels. The copy constructor lifts a network entity
 * into a model by copying its fields. The list screen then toggles these state fields on the same
 * objects and refreshes the adapter.
 */
package com.quariria.trialdrive.business.message.model;

import com.quariria.trialdrive.datasource.network.entity.MessageEntity;

public class MessageModel extends MessageEntity {
    private boolean selected ;
    private boolean showDelete;
    private int translationX;

    public MessageModel() {
        this.selected = false;
    }

    public int getTranslationX() {
        return translationX;
    }

    public String getTime(){
        return "time";
    }
    public boolean isNewMessage() {
        // A status of exactly "1" marks the message as new; a null status counts as not new.
        return getStatus() != null && getStatus().equals("1");
    }


    public boolean isSelected() {
        return selected;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setTranslationX(int translationX) {
        this.translationX = translationX;
    }

    public MessageModel(MessageEntity messageEntity){
        setMsgId(messageEntity.getMsgId());
        setTitle(messageEntity.getTitle());
        setContent(messageEntity.getContent());
        setCreateDate(messageEntity.getCreateDate());
        setVmiNo(messageEntity.getVmiNo());
        setPurchaseDate(messageEntity.getPurchaseDate());
        setStatus(messageEntity.getStatus());
    }
}
