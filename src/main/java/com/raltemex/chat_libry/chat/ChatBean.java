package com.raltemex.chat_libry.chat;

/**
 * One chat message. Type 0 reads content, 1 reads imageurl and 2 reads videourl, and the adapter
 * needs that field to be non-null. isSend picks the row layout.
 */
public class ChatBean {
    public boolean isSend;//是否发送
    public int type;//文本0还是图片1/视屏2
    public String headurl;//头像
    public String content;//聊天内容
    public String imageurl;//图片路径
    public String videourl;//视屏路径

    public ChatBean(boolean isSend, int type, String headurl, String content, String imageurl, String videourl) {
        this.isSend = isSend;
        this.type = type;
        this.headurl = headurl;
        this.content = content;
        this.imageurl = imageurl;
        this.videourl = videourl;
    }

    @Override
    public String toString() {
        return "ChatBean{" +
                "isSend=" + isSend +
                ", type=" + type +
                ", headurl='" + headurl + '\'' +
                ", content='" + content + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", videourl='" + videourl + '\'' +
                '}';
    }
}
