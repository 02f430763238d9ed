/*
 * Holds one person's display record (name, description, head and video file paths, two flags,
 * head, background and video resource ids, and a position) as public fields with getters and
 * setters. Extending LitePalSupport lets LitePal save and load it as a database row, and
 * implementing Parcelable lets it be passed between Android components. The Parcel constructor and
 * writeToParcel must read and write the fields in the same order.
 */
package com.pelvalix.recorder.video.sdhuir.adapterffq;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class MainBeanAdads extends LitePalSupport implements Parcelable {
    public String name;        //名称
    public String describe;    //描述
    public String headPath;    //头像本地路径
    public String videoPath;   //视频本地路径
    public boolean isOwn;      //是否自己添加的人
    public boolean isLove;     //是否爱豆
    public int headRes;        //头像本地资源
    public int bgRes;          //背景本地资源
    public int videoRes;       //视频资源
    public int position;       //索引
    @Override
    public long getBaseObjId() {
        return super.getBaseObjId();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isOwn() {
        return isOwn;
    }

    public void setOwn(boolean own) {
        isOwn = own;
    }

    public int getHeadRes() {
        return headRes;
    }

    public void setHeadRes(int headRes) {
        this.headRes = headRes;
    }

    public int getBgRes() {
        return bgRes;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public int getVideoRes() {
        return videoRes;
    }

    public void setVideoRes(int videoRes) {
        this.videoRes = videoRes;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Swapping two reads, such as
     * headRes and bgRes, would put each id in the other field without any error.
     */
    public MainBeanAdads(Parcel in) {
        name = in.readString();
        describe = in.readString();
        headPath = in.readString();
        videoPath = in.readString();
        // Each boolean travels as one byte, so any nonzero byte reads back as true.
        isOwn = in.readByte() != 0;
        isLove = in.readByte() != 0;
        headRes = in.readInt();
        bgRes = in.readInt();
        videoRes = in.readInt();
        position = in.readInt();
    }

    /**
     * Gives an empty instance whose fields can be filled through the setters.
     */
    public MainBeanAdads() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(describe);
        dest.writeString(headPath);
        dest.writeString(videoPath);
        // isOwn true is written as byte 1, and false as byte 0.
        dest.writeByte((byte) (isOwn ? 1 : 0));
        dest.writeByte((byte) (isLove ? 1 : 0));
        dest.writeInt(headRes);
        dest.writeInt(bgRes);
        dest.writeInt(videoRes);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings, bytes and ints, with no file
        // descriptors.
        return 0;
    }

    /**
     * Android finds this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<MainBeanAdads> CREATOR = new Creator<MainBeanAdads>() {
        @Override
        public MainBeanAdads createFromParcel(Parcel in) {
            return new MainBeanAdads(in);
        }

        @Override
        public MainBeanAdads[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new MainBeanAdads[size];
        }
    };

    public boolean isLove() {
        return isLove;
    }

    public void setLove(boolean love) {
        isLove = love;
    }
}
