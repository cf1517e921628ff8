// Stand-in for the JMessage Android SDK (not served by any registry here): the content of an
// image message. The app only reads it; nothing in the app creates image messages.
package cn.jpush.im.android.api.content;

public class ImageContent extends MessageContent {

    private final String localPath;
    private final String imgLink;

    ImageContent(String localPath, String imgLink) {
        this.localPath = localPath;
        this.imgLink = imgLink;
    }

    /** The remote address of the image, "" when there is none. */
    public String getImg_link() {
        return imgLink;
    }

    /** The image file on this device. */
    public String getLocalPath() {
        return localPath;
    }
}
