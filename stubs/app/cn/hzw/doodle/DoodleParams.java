/*
 * Stand-in for the Doodle library's settings (cn.hzw.doodle DoodleParams), which no registry
 * serves, under the library's shortened field names.
 */
package cn.hzw.doodle;

import android.os.Parcel;
import android.os.Parcelable;

public class DoodleParams implements Parcelable {
    /** Picture path. */
    public String a;
    /** Drawing outside the picture allowed. */
    public boolean d;
    /** Zoomer scale. */
    public float f;
    /** Full screen. */
    public boolean g;
    /** Pen size unit. */
    public float i;
    /** Pen colour. */
    public int l;
    /** Selected items may be scaled. */
    public boolean m;
    /** Optimised drawing. */
    public boolean n;

    public DoodleParams() {
    }

    protected DoodleParams(Parcel in) {
        a = in.readString();
        boolean[] flags = new boolean[4];
        in.readBooleanArray(flags);
        d = flags[0];
        g = flags[1];
        m = flags[2];
        n = flags[3];
        f = in.readFloat();
        i = in.readFloat();
        l = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeBooleanArray(new boolean[]{d, g, m, n});
        dest.writeFloat(f);
        dest.writeFloat(i);
        dest.writeInt(l);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DoodleParams> CREATOR = new Creator<DoodleParams>() {
        @Override
        public DoodleParams createFromParcel(Parcel in) {
            return new DoodleParams(in);
        }

        @Override
        public DoodleParams[] newArray(int size) {
            return new DoodleParams[size];
        }
    };
}
