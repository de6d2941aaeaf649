/*
 * Loads messages page by page into one growing list and publishes it through LiveData. Each call
 * requests the page in pageNo. Page 0 clears the list first and later pages append. Every received
 * id is then sent back in one request that marks them read. loadMore advances the page before
 * loading. The fragment's getMessageList and the LiveData value are the same list object.
 */
package com.quariria.trialdrive.business.message.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.business.message.model.MessageModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.MessageEntity;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;

import java.util.ArrayList;
import java.util.List;

public class MessageViewModel extends BaseViewModel {
    private List<MessageModel> messageList;
    private MutableLiveData<List<MessageModel>> listLiveData;
    /**
     * Zero-based page index; it only grows, through loadMore.
     */
    private int pageNo = 0;

    public MessageViewModel() {
        messageList = new ArrayList<>(10);
        listLiveData = new MutableLiveData<>();
    }
    public MutableLiveData<List<MessageModel>> getListLiveData() {
        return listLiveData;
    }

    public List<MessageModel> getMessageList() {
        return messageList;
    }

    public void loadMessageList() {
        NetRepository.getInstance().getMessageList(pageNo).subscribe(new NetObserver<List<MessageEntity>>(this) {
            @Override
            public void onNext(List<MessageEntity> messageEntities) {
                if (pageNo == 0) {
                    messageList.clear();
                }
                // Ids are joined with commas before being marked read. For example, ids "12" and
                // "34" give "12,34".
                final String[] arrMsgId = {""};

                for (MessageEntity entity : messageEntities) {
                    arrMsgId[0] = arrMsgId[0].isEmpty() ? entity.getMsgId() : arrMsgId[0].concat(",").concat(entity.getMsgId());
                    MessageModel model = new MessageModel(entity);
                    messageList.add(model);
                }
                listLiveData.setValue(messageList);
                // A page with fewer than 10 entries tells the UI there is nothing more to load;
                // for example, 7 entries sets it to true.
                getLoadComplete().setValue(messageEntities.size() < 10);
                setMessageRead(arrMsgId[0]);
            }
        });
        // Runs right after subscribing, before the result arrives: it re-publishes the list
        // already held and hides the global loading indicator.
        listLiveData.setValue(messageList);
        getShowGlobalLoading().setValue(false);
    }

    public void loadMore() {
        pageNo++;loadMessageList();
     }

    private void setMessageRead(String arrMsgId) {
        NetRepository.getInstance().setMessageRead(arrMsgId).subscribe(new NetObserver<HttpResponse>(this, 17) {
            @Override
            public void onNext(HttpResponse httpResponse) {

            }
        });
    }

}
