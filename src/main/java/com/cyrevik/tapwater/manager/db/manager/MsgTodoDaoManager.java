package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.MsgConstant;
import com.cyrevik.tapwater.manager.db.MsgTodoDao;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MsgTodoDaoManager {
    private static final String TAG = "tw_MsgTodoDaoManager";

    private MsgTodoDao msgTodoDao;
    private static MsgTodoDaoManager manager;
    private Context mContext;

    /**
     * Returns null until init has run at least once; nothing in this class resets the field
     * afterwards.
     */
    public static MsgTodoDaoManager getInstance() {
        return manager;
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each building an instance. A Context passed on any
     * later call is ignored.
     */
    public static MsgTodoDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (MsgTodoDaoManager.class) {
            if (manager == null) {
                manager = new MsgTodoDaoManager(context);
            }
        }
        return manager;
    }

    private MsgTodoDaoManager(Context context) {
        this.mContext = context;
        // MyApplication.mSession must be set before init is called, or this line throws a
        // NullPointerException.
        msgTodoDao = MyApplication.mSession.getMsgTodoDao();
    }

    public MsgTodo getByTodoId(Long todoId) {
        return msgTodoDao.queryBuilder()
                .where(MsgTodoDao.Properties.TodoId.eq(todoId)).unique();
    }

    public MsgTodo getByHouseholdCycleBillId(Long householdCycleBillId) {
        return msgTodoDao.queryBuilder()
                .where(MsgTodoDao.Properties.TodoType.eq(MsgConstant.todo_type_cycleBillConfirm),
                        MsgTodoDao.Properties.SourceId.eq(householdCycleBillId),
                        MsgTodoDao.Properties.DelStatus.eq(Constants.del_no))
                .unique();
    }

    public int countList(final Long enterpriseId, final Integer todoType, final Integer todoStatus) {
        QueryBuilder<MsgTodo> builder = msgTodoDao.queryBuilder();
        if (todoStatus == null) {
            builder = builder.where(
                    MsgTodoDao.Properties.EnterpriseId.eq(enterpriseId)
                    , MsgTodoDao.Properties.TodoType.eq(todoType)
                    , MsgTodoDao.Properties.DelStatus.eq(Constants.del_no));
        } else {
            builder = builder.where(
                    MsgTodoDao.Properties.EnterpriseId.eq(enterpriseId)
                    , MsgTodoDao.Properties.TodoType.eq(todoType)
                    , MsgTodoDao.Properties.TodoStatus.eq(todoStatus)
                    , MsgTodoDao.Properties.DelStatus.eq(Constants.del_no));
        }
        // The long count from greenDAO is narrowed to int here.
        return (int) builder.count();
    }

    /**
     * pageNo counts from 1. For example, pageNo 3 with pageSize 10 gives offset 20, which returns
     * rows 21 to 30 with the newest CreateTime first.
     */
    public List<MsgTodo> queryList(final Long enterpriseId, Integer todoType, int todoStatus, int pageNo, int pageSize) {
        return msgTodoDao.queryBuilder()
                .where(MsgTodoDao.Properties.EnterpriseId.eq(enterpriseId)
                        , MsgTodoDao.Properties.TodoType.eq(todoType)
                        , MsgTodoDao.Properties.TodoStatus.eq(todoStatus)
                        , MsgTodoDao.Properties.DelStatus.eq(Constants.del_no))
                .orderDesc(MsgTodoDao.Properties.CreateTime)
                .limit(pageSize)
                .offset((pageNo - 1) * pageSize)
                .list();
    }

    public long countNoDo(Long enterpriseId, Integer todoType) {
        QueryBuilder<MsgTodo> builder = msgTodoDao.queryBuilder();
        if (todoType != null) {
            builder = builder.where(MsgTodoDao.Properties.EnterpriseId.eq(enterpriseId),
                    MsgTodoDao.Properties.TodoStatus.eq(0),
                    MsgTodoDao.Properties.TodoType.eq(todoType),
                    MsgTodoDao.Properties.DelStatus.eq(Constants.del_no));
        } else {
            builder = builder.where(MsgTodoDao.Properties.EnterpriseId.eq(enterpriseId),
                    MsgTodoDao.Properties.TodoStatus.eq(0),
                    MsgTodoDao.Properties.DelStatus.eq(Constants.del_no));
        }
        return builder.count();
    }

    /**
     * limit(1) keeps unique from ever seeing two rows, so this returns the newest status-0 to-do
     * of that type by CreateTime, or null.
     */
    public MsgTodo getLastTodoByType(Long enterpriseId, int todoType) {
        return msgTodoDao.queryBuilder()
                .where(MsgTodoDao.Properties.EnterpriseId.eq(enterpriseId)
                        , MsgTodoDao.Properties.TodoType.eq(todoType)
                        , MsgTodoDao.Properties.DelStatus.eq(Constants.del_no)
                        , MsgTodoDao.Properties.TodoStatus.eq(0))
                .orderDesc(MsgTodoDao.Properties.CreateTime)
                .limit(1)
                .unique();
    }

    /**
     * Runs insert-or-replace inside a transaction, so a row with the same key is overwritten
     * instead of causing a conflict.
     */
    public void insert(MsgTodo msgTodo) {
        msgTodoDao.insertOrReplaceInTx(msgTodo);
    }

}
