/*
 * Opens the greenDAO database once, on the thread that makes the first getInstance call, and keeps
 * a single DaoSession that every caller shares.
 */
package com.braralor.utils;

import com.braralor.base.ApplicationController;
import com.braralor.greendao.DaoMaster;
import com.braralor.greendao.DaoSession;

/**
 * greenDAO 数据库（推送消息表）的单例入口，首次使用时打开数据库。
 */
public class GreenDaoManager {
    private static final String DB_NAME = "getui_message.db";
    private static GreenDaoManager instance;

    private final DaoSession session;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ApplicationController.getContext(), DB_NAME);
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * The method is synchronized so that concurrent first calls, such as one from the push service
     * and one from the UI, still create only one instance.
     */
    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
