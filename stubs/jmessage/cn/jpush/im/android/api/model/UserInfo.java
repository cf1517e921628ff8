// Stand-in for the JMessage Android SDK (not served by any registry here): a user as seen by the
// app. Abstract in the SDK; here a concrete class that reads the user's stored record in the
// in-memory IM service (LocalImService), so it always shows the current nickname and avatar.
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.api.BasicCallback;

public class UserInfo {

    /** The profile fields updateMyInfo can change. */
    public enum Field {
        nickname
    }

    private final String userName;
    /** Set by setNickname; null means "not changed here", so the stored nickname is shown. */
    private String nickname;

    UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname != null ? nickname : LocalImService.nicknameOf(userName);
    }

    /** Changes this object only; JMessageClient.updateMyInfo stores it. */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The avatar file path stored by updateUserAvatar, "" when none is set. */
    public String getAvatar() {
        return LocalImService.avatarOf(userName);
    }

    /** Decodes the avatar file and hands the bitmap to the callback on the main thread. */
    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        String path = getAvatar();
        final Bitmap bitmap = path.isEmpty() ? null : BitmapFactory.decodeFile(path);
        final int code;
        final String message;
        if (path.isEmpty()) {
            code = LocalImService.NO_AVATAR;
            message = "User avatar not specified.";
        } else if (bitmap == null) {
            code = LocalImService.FILE_NOT_FOUND;
            message = "Attached file not found.";
        } else {
            code = 0;
            message = "";
        }
        LocalImService.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message, bitmap);
            }
        });
    }

    /** 1 when the current user has muted this user, else 0. */
    public int getNoDisturb() {
        return LocalImService.isMuted(userName) ? 1 : 0;
    }

    /** 1 mutes this user for the current user, 0 unmutes. */
    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        LocalImService.setMuted(userName, noDisturb == 1, callback);
    }
}
