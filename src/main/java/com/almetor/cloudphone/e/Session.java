/*
 * Serializable record of a session's id, sender id and name, type, time and recipient, all stored
 * as strings and filled through setters. Every field has a getter except sessionId, which is
 * write-only here.
 */
package com.almetor.cloudphone.e;

import java.io.Serializable;

public class Session implements Serializable{

    private String sessionId, fromUser, fromName, type, time, toUser;

    public String getFromUser() {
        return fromUser;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getType() {
        return type;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getTime() {
        return time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToUser() {
        return toUser;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    @Override
    public String toString() {
        // Output labels sessionId as id, fromUser as from and toUser as to; fromName is omitted
        // and null fields print as null.
        return "Session{" +
                "id='" + sessionId + '\'' +
                ", from='" + fromUser + '\'' +
                ", type='" + type + '\'' +
                ", time='" + time + '\'' +
                ", to='" + toUser + '\'' +
                '}';
    }
}
