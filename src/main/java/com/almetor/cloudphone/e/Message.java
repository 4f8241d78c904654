/*
 * Serializable record of one message between two users. Type, date and duration are all kept as
 * strings. msgId has a setter but is read only by toString.
 */
package com.almetor.cloudphone.e;

import java.io.Serializable;

public class Message implements Serializable{
    private int msgId;
    private String fromUser;
    private String toUser;
    private String type;
    private String date;
    private String duration;

    public String getFromUser() {
        return fromUser;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Debug text that lists every field, for example Msg{msgId=3, fromUser='a', toUser='b',
        // type='call', …}. A null field prints as 'null' inside the quotes.
        return "Msg{" +
                "msgId=" + msgId +
                ", fromUser='" + fromUser + '\'' +
                ", toUser='" + toUser + '\'' +
                ", type='" + type + '\'' +
                ", date='" + date + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
