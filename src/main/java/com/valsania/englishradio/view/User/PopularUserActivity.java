/*
 * Reuses the shared user list screen, setting actionType to 1 and turning showSelf on after base
 * setup.
 */
package com.valsania.englishradio.view.User;

import android.os.Bundle;

public class PopularUserActivity extends UserListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionType = 1;
        showSelf = true;
    }
}
