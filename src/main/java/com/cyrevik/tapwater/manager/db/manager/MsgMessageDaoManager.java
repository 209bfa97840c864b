/*
 * Queries the local MsgMessage table for the message screens: paged lists, totals, unread counts
 * and the latest message per type. Every query except get filters by enterprise and excludes
 * deleted rows with DelStatus equal to Constants.del_no, so queryList and countTotal agree on the
 * same set and can drive paging together. get looks a message up by MessageId alone, and
 * insertMessage replaces a row with the same key. init must run before getInstance, once
 * MyApplication.mSession is set up.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.MsgMessageDao;
import com.cyrevik.tapwater.manager.db.model.MsgMessage;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.greendao.query.QueryBuilder;

public class MsgMessageDaoManager {
    private static final String TAG = "tw_MsgMessageDaoManager";
    private static MsgMessageDaoManager manager;
    private MsgMessageDao msgMessageDao;
    private Context mContext;

    /**
     * Null until init has run.
     */
    public static MsgMessageDaoManager getInstance() {
        return manager;
    }

    public static MsgMessageDaoManager init(Context context) {
        if (manager != null) return manager;

        synchronized (MsgMessageDaoManager.class) {
            if (manager == null) {
                manager = new MsgMessageDaoManager(context);
            }
        }

        return manager;
    }

    private MsgMessageDaoManager(Context context) {
        this.mContext = context;
        msgMessageDao = MyApplication.mSession.getMsgMessageDao();
    }


    /**
     * queryMsg
     *
     * @param pageSize
     * @param pageNum
     * @return
     */
    public List<MsgMessage> queryList(Long enterpriseId, Integer messageType, int pageNum, int pageSize) {
        // pageNum is 1-based: pageNum 3 with pageSize 20 skips 40 rows and returns rows 41 to 60,
        // newest first by CreateTime.
        return msgMessageDao.queryBuilder()
                .where(
                        MsgMessageDao.Properties.EnterpriseId.eq(enterpriseId),
                        MsgMessageDao.Properties.MessageType.eq(messageType),
                        MsgMessageDao.Properties.DelStatus.eq(Constants.del_no)
                )
                .orderDesc(MsgMessageDao.Properties.CreateTime)
                .limit(pageSize)
                .offset((pageNum - 1) * pageSize)
                .list();
    }

    /**
     * countMsg
     *
     * @param enterpriseId
     * @return
     */
    public long countTotal(Long enterpriseId, Integer messageType) {
        // Uses the same filter as queryList without paging, so the number of pages is this count
        // divided by pageSize, rounded up; 45 rows at 20 per page gives 3.
        return msgMessageDao.queryBuilder()
                .where(
                        MsgMessageDao.Properties.EnterpriseId.eq(enterpriseId),
                        MsgMessageDao.Properties.MessageType.eq(messageType),
                        MsgMessageDao.Properties.DelStatus.eq(Constants.del_no)
                )
                .count();
    }

    /**
     * 未读消息统计
     *
     * @param enterpriseId
     * @param messageType
     * @return
     */
    public long countNoReadItem(Long enterpriseId, Integer messageType) {
        QueryBuilder<MsgMessage> queryBuilder = msgMessageDao.queryBuilder();
        // A MessageStatus of 0 counts as unread. A null messageType drops the type filter and
        // counts unread messages of every type.
        if (messageType != null)
            return queryBuilder.where(
                    MsgMessageDao.Properties.EnterpriseId.eq(enterpriseId),
                    MsgMessageDao.Properties.MessageStatus.eq(0),
                    MsgMessageDao.Properties.MessageType.eq(messageType),
                    MsgMessageDao.Properties.DelStatus.eq(Constants.del_no)
            ).count();
        else
            return queryBuilder.where(
                    MsgMessageDao.Properties.EnterpriseId.eq(enterpriseId),
                    MsgMessageDao.Properties.MessageStatus.eq(0),
                    MsgMessageDao.Properties.DelStatus.eq(Constants.del_no)
            ).count();
    }


    /**
     * query last message by type
     *
     * @param messageType
     * @return
     */
    public MsgMessage getLastMessageByType(Long enterpriseId, int messageType) {
        // Sorts newest first and keeps one row, so unique returns the latest message, or null when
        // none match.
        return msgMessageDao.queryBuilder()
                .where(
                        MsgMessageDao.Properties.EnterpriseId.eq(enterpriseId),
                        MsgMessageDao.Properties.MessageType.eq(messageType),
                        MsgMessageDao.Properties.DelStatus.eq(Constants.del_no)
                )
                .orderDesc(MsgMessageDao.Properties.CreateTime)
                .limit(1)
                .unique();
    }

    /**
     * getMessageDetail
     *
     * @param messageId
     * @return
     */
    public MsgMessage get(Long messageId) {
        // No enterprise or deletion filter is applied here. With several rows for one MessageId
        // the first in query order is returned, and with none the result is null.
        List<MsgMessage> messageDetails = msgMessageDao.queryBuilder()
                .where(MsgMessageDao.Properties.MessageId.eq(messageId))
                .list();
        if (CollectionUtils.isEmpty(messageDetails)) return null;

        return messageDetails.get(0);
    }

    /**
     * insertOrReplaceMessage
     *
     * @param messageDetail
     */
    public void insertMessage(MsgMessage messageDetail) {
        // Runs in a transaction and replaces any row with the same key.
        msgMessageDao.insertOrReplaceInTx(messageDetail);
    }
}
