package com.valsania.englishradio.older;

import com.valsania.englishradio.EnglishRadioApp;

/**
 * The users that the signed-in user blocked: the program's blacklist (blacklist/BlacklistManager).
 */
public final class Blacklist {
    public boolean isBlocked(int userId) {
        return EnglishRadioApp.getCurrentInstance().container.blacklistMgr.contains(String.valueOf(userId));
    }
}
