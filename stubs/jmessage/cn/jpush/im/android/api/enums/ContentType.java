// Stand-in for the JMessage Android SDK (not served by any registry here): message content kinds,
// only the ones this app names.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text,
    image,
    voice
}
