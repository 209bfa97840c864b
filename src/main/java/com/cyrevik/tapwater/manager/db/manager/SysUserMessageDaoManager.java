/*
 * Stores and queries user messages through a singleton DAO wrapper that init builds once. Reads
 * fetch single messages by local id or server message id, a user's messages in creation order or
 * in pages newest id first, a count, and system task messages whose content is received, dealing
 * or complete. add fills in a missing creation time and turns a unique-key clash into the id of
 * the row already stored, so a repeated server message resolves to one local id. update always
 * refreshes the update time before writing.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;
import android.util.Log;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.SysUserMessageConstant;
import com.cyrevik.tapwater.manager.db.SysUserMessageDao;
import com.cyrevik.tapwater.manager.db.model.SysUserMessage;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SysUserMessageDaoManager {

    private static final String TAG = "tw_SysUserMessageDaoManager";

    private static SysUserMessageDaoManager manager;
    private Context mContext;
    private SysUserMessageDao appDao;

    /**
     * Returns null until init has run.
     */
    public static SysUserMessageDaoManager getInstance() {
        return manager;
    }

    public static SysUserMessageDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (SysUserMessageDaoManager.class) {
            if (manager == null) {
                manager = new SysUserMessageDaoManager(context);
            }
        }
        return manager;
    }

    private SysUserMessageDaoManager(Context context) {
        this.mContext = context;
        appDao = MyApplication.mSession.getSysUserMessageDao();
    }

    /**
     * 查询
     *
     * @param id 主键ID
     * @return
     */
    public SysUserMessage getSysUserMessage(Long id) {
        // Null when nothing matches, otherwise the first row.
        List<SysUserMessage> list = appDao.queryBuilder().where(SysUserMessageDao.Properties.Id.eq(id)).list();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }
    /**
     * 查询
     *
     * @param userMessageId 服务器消息ID
     * @return
     */
    public SysUserMessage getSysUserMessageByUserMessageId(Long userMessageId) {
        // Used by add to recover the existing row after a unique clash; null when no row carries
        // that server id.
        List<SysUserMessage> list = appDao.queryBuilder().where(SysUserMessageDao.Properties.UserMessageId.eq(userMessageId)).list();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }
    /**
     * 查询
     *
     * @param userId 用户ID
     * @return
     */
    public List<SysUserMessage> getSysUserMessageByUserId(Long userId) {
        // Returns null, not an empty list, when the user has no messages, so callers must check
        // for null.
        List<SysUserMessage> list = appDao.queryBuilder().where(SysUserMessageDao.Properties.UserId.eq(userId)).orderAsc(SysUserMessageDao.Properties.CreateTime).list();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list;
    }

    /**
     * 查询
     * 根据用户获取记录数
     *
     * @param userId
     * @return
     */
    public long countSysUserMessage(Long userId) {
        Long count = appDao.queryBuilder().where(SysUserMessageDao.Properties.UserId.eq(userId)).count();
        // Zero when the count comes back null.
        return count == null ? 0l : count;
    }

    /**
     * 查询
     * 查询历史消息分页查询
     * 按照 userId 查询指定用户的消息，按 id（数据库维度的自增字段）倒序排序
     * offset 表示偏移量（跳过多少条记录），limit 表示限制返回的记录数量。
     *
     * @param userId   用户ID
     * @param page     当前页
     * @param pageSize 每页数量
     * @return 查询结果
     */
    public List<SysUserMessage> getSysUserMessageByUserIdWithPagination(Long userId, int page, int pageSize) {
        // page is zero-based: page 2 with pageSize 20 skips 40 rows and returns rows 41 to 60 of
        // the user's messages, sorted by descending id.
        List<SysUserMessage> list = appDao.queryBuilder()
                .where(SysUserMessageDao.Properties.UserId.eq(userId))
                .orderDesc(SysUserMessageDao.Properties.Id)
                .offset(page * pageSize)
                .limit(pageSize)
                .list();
        // A page past the end returns null, not an empty list.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list;
    }

    /**
     * 查找该用户尚未处理完成的AI消息
     * 采集内容： sender_type='system' AND msg_type='task_init_data' AND user_message_id IS NOT NULL and content in ('received','dealing','complete');
     *
     * @param userId
     */
    public List<SysUserMessage> getPendingAISystemMessages(Long userId) {
        // All five conditions are joined with AND; ascending creation time puts the oldest pending
        // message first.
        List<SysUserMessage> list = appDao.queryBuilder()
                .where(
                        SysUserMessageDao.Properties.UserId.eq(userId),
                        SysUserMessageDao.Properties.SenderType.eq(SysUserMessageConstant.SENDER_TYPE_SYSTEM),
                        SysUserMessageDao.Properties.MsgType.eq(SysUserMessageConstant.MSG_TYPE_TASK_INIT_DATA),
                        SysUserMessageDao.Properties.Content.in(
                                "received",
                                "dealing",
                                "complete"
                        ),
                        SysUserMessageDao.Properties.UserMessageId.isNotNull()
                )
                .orderAsc(SysUserMessageDao.Properties.CreateTime)
                .list();
        // Unlike the other list queries, an empty result comes back as an empty list, not null.
        return list;
    }

    /**
     * 新增
     *
     * @param sysUserMessage
     * @return 成功时返回自增ID，唯一约束冲突时返回已有记录ID，其他失败返回null
     */
    public Long add(SysUserMessage sysUserMessage) {
        if (sysUserMessage.getCreateTime() == null) {
            // Filled in before the insert so the stored row has a value for the creation-time
            // orderings that the list queries use.
            sysUserMessage.setCreateTime(new Date());
        }
        Long id = null;
        try {
            // On success the DAO returns the new row id; any exception is caught here and never
            // reaches the caller.
            id = appDao.insert(sysUserMessage);
        } catch (Exception e) {
            String eMsg = e.getMessage();
            Log.e(TAG, "add: failed,userMessageId:" + sysUserMessage.getUserMessageId() + ",eMsg:" + eMsg, e);
            // The word unique in the message, in any letter case, is taken as a constraint clash
            // on the server message id, and the existing row's local id is returned. Any other
            // failure, or a clash whose row can't be found, falls through and returns null.
            if (eMsg != null && eMsg.toLowerCase().contains("unique")) {
                SysUserMessage userMessage = getSysUserMessageByUserMessageId(sysUserMessage.getUserMessageId());
                if (userMessage != null) {
                    return userMessage.getId();
                }
            }
        }
        return id;
    }

    /**
     * 修改
     *
     * @param sysUserMessage
     */
    public void update(SysUserMessage sysUserMessage) {
        // Overwrites any update time the caller set with the current time before the row is
        // written.
        sysUserMessage.setUpdateTime(new Date());
        appDao.update(sysUserMessage);
    }

}
