/*
 * Holds an icon resource id, a title, a description, a count and a type, and can be written to and
 * rebuilt from a Parcel so it can travel in a Bundle or Intent.
 */
package com.velriria.bishang.ui.mainFragment;

import android.os.Parcel;
import android.os.Parcelable;

public class Rward2Bean implements Parcelable {
    public Rward2Bean(int iconRes, String title, String desc, int count, int type) {
        this.iconRes =iconRes;
        this.title = title;
        this.desc = desc;
        this.count = count;

        this.type = type;
    }

    public int iconRes;
    public String title;
    public String desc;
    public int count;
    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order and read back in the same order by the Parcel
        // constructor; changing one order without the other would put values into the wrong
        // fields.
        dest.writeInt(this.iconRes);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeInt(this.count);
        dest.writeInt(this.type);
    }

    protected Rward2Bean(Parcel in) {
        this.iconRes = in.readInt();
        this.title = in.readString();
        this.desc = in.readString();
        this.count = in.readInt();
        this.type = in.readInt();
    }

    /**
     * CREATOR rebuilds each instance through the Parcel constructor, and newArray only allocates
     * an array of the given size.
     */
    public static final Parcelable.Creator<Rward2Bean> CREATOR = new Parcelable.Creator<Rward2Bean>() {
        @Override
        public Rward2Bean createFromParcel(Parcel source) {
            return new Rward2Bean(source);
        }

        @Override
        public Rward2Bean[] newArray(int size) {
            return new Rward2Bean[size];
        }
    };
}
