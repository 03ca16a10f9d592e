/*
 * Holds a video URL with a playback position and passes the pair through an Android Parcel,
 * writing the string and then the int, and reading them back in that same order.
 */
package csda.com.jungleplayer.mediaplayer.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VideoInfo implements Parcelable {

    String url;
    int position;

    public VideoInfo() {
    }

    public VideoInfo(String url) {
        this.url = url;
        this.position = 0;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {

        @Override
        public VideoInfo createFromParcel(Parcel source) {
            // Reads must match writeToParcel's order, URL string first and then position, or the
            // fields would be misread.
            VideoInfo info = new VideoInfo(source.readString());
            info.setPosition(source.readInt());
            return info;
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(position);
    }

    public static boolean isValid(VideoInfo info) {
        // A null info or a null or empty URL counts as invalid; position is not checked.
        return null != info && !TextUtils.isEmpty(info.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
