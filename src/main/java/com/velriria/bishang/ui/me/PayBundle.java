/*
 * Parcelable carrier that moves the payment title, amount and order number between screens.
 * writeToParcel and the Parcel constructor must use the same field order (title, money,
 * orderNumber), or values would be read into the wrong fields.
 */
package com.velriria.bishang.ui.me;

import android.os.Parcel;
import android.os.Parcelable;

public class PayBundle implements Parcelable {
    public String title;
    public float money;
    public String orderNumber;

    public static Creator<PayBundle> getCREATOR() {
        return CREATOR;
    }

    public PayBundle() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeFloat(this.money);
        dest.writeString(this.orderNumber);
    }

    protected PayBundle(Parcel in) {
        this.title = in.readString();
        this.money = in.readFloat();
        this.orderNumber = in.readString();
    }

    public static final Parcelable.Creator<PayBundle> CREATOR = new Parcelable.Creator<PayBundle>() {
        @Override
        public PayBundle createFromParcel(Parcel source) {
            return new PayBundle(source);
        }

        @Override
        public PayBundle[] newArray(int size) {
            return new PayBundle[size];
        }
    };
}
