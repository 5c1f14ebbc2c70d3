/*
 * Stand-in for the Doodle library's settings (cn.hzw.doodle DoodleParams), which no registry
 * serves.
 */
package cn.hzw.doodle;

import android.os.Parcel;
import android.os.Parcelable;

public class DoodleParams implements Parcelable {
    /** Picture path. */
    public String mImagePath;
    /** Drawing outside the picture allowed. */
    public boolean mIsDrawableOutside;
    /** Zoomer scale. */
    public float mZoomerScale;
    /** Full screen. */
    public boolean mIsFullScreen;
    /** Pen size unit. */
    public float mPaintUnitSize;
    /** Pen colour. */
    public int mPaintColor;
    /** Selected items may be scaled. */
    public boolean mSupportScaleItem;
    /** Optimised drawing. */
    public boolean mOptimizeDrawing;

    public DoodleParams() {
    }

    protected DoodleParams(Parcel in) {
        mImagePath = in.readString();
        boolean[] flags = new boolean[4];
        in.readBooleanArray(flags);
        mIsDrawableOutside = flags[0];
        mIsFullScreen = flags[1];
        mSupportScaleItem = flags[2];
        mOptimizeDrawing = flags[3];
        mZoomerScale = in.readFloat();
        mPaintUnitSize = in.readFloat();
        mPaintColor = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImagePath);
        dest.writeBooleanArray(new boolean[]{mIsDrawableOutside, mIsFullScreen, mSupportScaleItem, mOptimizeDrawing});
        dest.writeFloat(mZoomerScale);
        dest.writeFloat(mPaintUnitSize);
        dest.writeInt(mPaintColor);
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
