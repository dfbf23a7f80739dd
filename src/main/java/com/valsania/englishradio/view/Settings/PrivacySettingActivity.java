/*
 * Builds a SettingsViewModel from a repository, the session manager and the prefs store, all taken
 * from the service factory. It then binds five switches to the model. Each switch starts from the
 * model's current value and sends every toggle back through the matching setter.
 */
package com.valsania.englishradio.view.Settings;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valsania.englishradio.R;

import app.di.ServiceFactory;
import base.BaseActivity;
import privacysettings.SettingsViewModel;

/**
 * The user's privacy settings as switches: the program's own privacy settings
 * (privacysettings/SettingsViewModel), which keep them in the login's settings and on the server.
 */
public class PrivacySettingActivity extends BaseActivity {
    private SettingsViewModel settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting_older);
        initToolbar(R.id.toolbar);
        // The repository is made new here, from a new data provider, a new server manager and the
        // shared session.
        settings = new SettingsViewModel(
                ServiceFactory.INSTANCE.createAppDataRepository(ServiceFactory.INSTANCE.createAppDataProvider(),
                        ServiceFactory.INSTANCE.getSession(), ServiceFactory.INSTANCE.createServerMgr()),
                ServiceFactory.INSTANCE.getSessionMgr(), ServiceFactory.INSTANCE.getPrefsStore(this));
        // Speed level becomes a boolean here. Any level other than 0 checks the switch, and a
        // toggle writes 1 for on and 0 for off. So a stored level of 2 shows as checked, and
        // turning the switch off and on stores 1.
        bind(R.id.switch_friend_request, settings.getSpeedLevel().getValue() != 0,
                (b, on) -> settings.setSpeedLevel(on ? 1 : 0));
        // Boolean.TRUE.equals treats a null value as unchecked rather than failing on it.
        bind(R.id.switch_chat_history, Boolean.TRUE.equals(settings.getPushEnabled().getValue()),
                (b, on) -> settings.setPushEnabled(on));
        bind(R.id.switch_avatar_required, Boolean.TRUE.equals(settings.getShareLocation().getValue()),
                (b, on) -> settings.setShareLocation(on));
        bind(R.id.switch_record_clear, Boolean.TRUE.equals(settings.getShareMicrophone().getValue()),
                (b, on) -> settings.setShareMicrophone(on));
        bind(R.id.switch_hide_distance, settings.getPrivacyDisableDistance().getValue(),
                (b, on) -> settings.setPrivacyDisableDistance(on));
    }

    private void bind(int id, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        SwitchMaterial sw = (SwitchMaterial) findViewById(id);
        // The start state is set before the listener is attached, so it does not call a setter and
        // write the same value back to the model.
        sw.setChecked(checked);
        sw.setOnCheckedChangeListener(listener);
    }
}
