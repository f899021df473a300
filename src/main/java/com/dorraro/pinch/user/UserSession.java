/*
 * Holds the signed-in user's id, tokens, nickname, invite code, icon URL and profile in memory and
 * mirrors them to Settings keys. Getters fall back to Settings when the memory copy is empty, but
 * the tokens are loaded only as a side effect of getUserId. saveCredentials and getAccessToken
 * both hold ApiRetrofit.lock, so a token read waits for a credential write in progress.
 * saveCredentials and logout each end by calling startDataService.
 */
package com.dorraro.pinch.user;

import android.content.Context;
import android.text.TextUtils;

import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.userhome.DataServiceStarter;
import com.dorraro.pinch.util.Settings;

public class UserSession extends DataServiceStarter {
    private static UserSession instance = new UserSession();
    private int userId;
    private String accessToken;
    private String refreshToken;
    private String nickname;
    private String tempIconUrl;
    public UserInfoBean userInfo;
    private String inviteCode;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return instance;
    }

    public UserInfoBean getUserInfo(Context context) {
        if (userInfo == null)
            userInfo = (UserInfoBean) Settings.getObject(context.getApplicationContext(), "SETTING_USERINFO");
        return userInfo;
    }

    public void setZima(int zima) {
        Settings.save("setting_user_zima", zima);
    }

    public void saveCredentials(int userId, String token, String refreshToken) {
        try {
            // Held while fields and Settings change together, so getAccessToken never sees a
            // half-updated state.
            ApiRetrofit.lock.lock();
            Settings.remove("SETTING_ICON_URL");
            Settings.remove("SETTING_UID");
            Settings.remove("SETTING_ACCESS_TOKEN");
            this.accessToken = token;
            this.refreshToken = refreshToken;
            this.userId = userId;
            Settings.save("SETTING_UID", userId);
            Settings.save("SETTING_ACCESS_TOKEN", token);
            Settings.save("SETTING_REFRESH_TOKEN", refreshToken);

            startDataService();
        } finally {
            ApiRetrofit.lock.unlock();
        }
    }

    public void saveUserInfo(Context context, UserInfoBean user_info) {
        Settings.remove("SETTING_USERINFO");
        // user_info must be non-null; its nickname, invite code, icon and certification flag are
        // stored before the in-memory copy is replaced.
        setNickname(user_info.getNick());
        setInviteCode(user_info.getInvite_code());
        setIconUrl(user_info.getIcon());
        Settings.saveObject(context, "SETTING_USERINFO", user_info);
        Settings.save("setting_user_zima", user_info.getZima_certified());
        setUserInfo(user_info);
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setTempIconUrl(String tempIconUrl) {
        this.tempIconUrl = tempIconUrl;
    }

    public void saveAudioSetting(String audioSignature, int length) {
        Settings.save("setting_user_audio_length", length);
        Settings.save("setting_user_audio_singature", audioSignature);
    }

    public int getUserId() {
        // A positive id means it is already loaded; otherwise the id and both tokens come from
        // Settings. After logout the stored id is 0, so 0 is returned and the access token is
        // reread as an empty string.
        if (userId > 0) return userId;
        if (Settings.contains("SETTING_UID")) {
            userId = Settings.getInt("SETTING_UID");
            accessToken = Settings.getString("SETTING_ACCESS_TOKEN");
            refreshToken = Settings.getString("SETTING_REFRESH_TOKEN");
        }
        return userId;
    }

    public void setInviteCode(String invite_code) {
        inviteCode = invite_code;
        Settings.save("setting_invite_code", invite_code);
    }

    public String getAccessToken() {

        try {
            ApiRetrofit.lock.lock();
            // Null after a restart until getUserId has loaded the tokens from Settings.
            return accessToken;

        } finally {
            ApiRetrofit.lock.unlock();

        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        Settings.save("setting_username", nickname);
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * 设置头像
     */
    public void setIconUrl(String iconUrl) {
        setTempIconUrl(iconUrl);
        // The URL is persisted only if non-empty, not "default_icon" and starting with http;
        // "default_icon" thus stays in memory only.
        if (!TextUtils.equals("default_icon", iconUrl) && !TextUtils.isEmpty(iconUrl) && (iconUrl.startsWith("http") || iconUrl.startsWith("https"))) {
            Settings.save("SETTING_ICON_URL", iconUrl);
        }
    }

    public String getIconUrl() {
        //头像url会先存到临时变量中去
        return !TextUtils.isEmpty(tempIconUrl) ? tempIconUrl : Settings.getString("SETTING_ICON_URL");
    }

    public void logout() {
        userId = 0;
        nickname = null;
        inviteCode = null;
        accessToken = null;
        userInfo = null;
        Settings.save("SETTING_ACCESS_TOKEN", "");
        // Written as 0 rather than removed, so getUserId reads back 0.
        Settings.save("SETTING_UID", userId);
        Settings.remove("setting_invite_code");
        Settings.remove("SETTING_USERINFO");
        Settings.remove("setting_username");
        Settings.remove("setting_user_audio_singature");
        Settings.remove("setting_user_audio_length");
        startDataService();
    }

    public String getInviteCode() {
        // Unlike getNickname, there is no Settings fallback, so this is null after a restart until
        // setInviteCode or saveUserInfo runs.
        return inviteCode;
    }

    public String getNickname() {
        if (TextUtils.isEmpty(nickname))
            nickname = Settings.getString("setting_username");
        return nickname;
    }

    public int getZima() {
        // Read straight from Settings on each call; nothing is cached.
        return Settings.getInt("setting_user_zima");
    }
}
