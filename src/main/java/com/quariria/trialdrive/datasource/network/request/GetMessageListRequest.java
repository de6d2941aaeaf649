/*
 * Message-list request body holding only the page number, kept as a String and left null until
 * setPageNo is called.
 */
package com.quariria.trialdrive.datasource.network.request;

//消息列表请求
public class GetMessageListRequest {

    private String pageNo;

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
