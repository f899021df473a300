/*
 * Holds one game's fields as ObservableFields for data binding and is Parcelable so it can be
 * passed in a Bundle or Intent. The Parcel constructor reads the eight values in exactly the order
 * writeToParcel writes them, with gameType as an int between the strings.
 */
package com.dorraro.pinch.userhome;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

public class PlayGameBean implements Parcelable {
    public ObservableField<String> gameId = new ObservableField<>();
    public ObservableField<String> gameName = new ObservableField<>();
    public ObservableField<String> gameIcon = new ObservableField<>();
    public ObservableField<String> gameUrl= new ObservableField<>();
    public ObservableField<Integer> gameType= new ObservableField<>();
    public ObservableField<String> gameDesc = new ObservableField<>();
    public ObservableField<String> gameCover = new ObservableField<>();
    public ObservableField<String> gameTag = new ObservableField<>();

    public PlayGameBean() {}

    /**
     * Reads must follow writeToParcel's order field by field. A Parcel holds no field names, so
     * swapping two reads would put values into the wrong fields.
     */
    protected PlayGameBean(Parcel in) {
        this.gameId.set(in.readString());
        this.gameName.set(in.readString());
        this.gameIcon.set(in.readString());
        this.gameUrl.set(in.readString());
        this.gameType.set(in.readInt());
        this.gameDesc.set(in.readString());
        this.gameCover.set(in.readString());
        this.gameTag.set(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gameId.get());
        dest.writeString(this.gameName.get());
        dest.writeString(this.gameIcon.get());
        dest.writeString(this.gameUrl.get());
        dest.writeInt(this.gameType.get());
        dest.writeString(this.gameDesc.get());
        dest.writeString(this.gameCover.get());
        dest.writeString(this.gameTag.get());
    }

    /**
     * The framework uses this to rebuild single beans and arrays of beans when reading them from a
     * Parcel.
     */
    public static final Creator<PlayGameBean> CREATOR = new Creator<PlayGameBean>() {
        @Override
        public PlayGameBean[] newArray(int size) {
            return new PlayGameBean[size];
        }

        @Override
        public PlayGameBean createFromParcel(Parcel source) {
            return new PlayGameBean(source);
        }
    };

    @Override
    public boolean equals(Object obj) {
        PlayGameBean playGameBean = (PlayGameBean) obj;
        return this.gameType.get() == playGameBean.gameType.get();
    }
}
