// Stand-in for the Huawei HMS push message; the app reads its notification through field j.
package com.huawei.hms.push;

public class RemoteMessage {
    public Notification j;

    public RemoteMessage(Notification notification) {
        j = notification;
    }

    public static class Notification {
        private final String body;
        private final int notifyId;

        public Notification(String body, int notifyId) {
            this.body = body;
            this.notifyId = notifyId;
        }

        public String getBody() {
            return body;
        }

        public int getNotifyId() {
            return notifyId;
        }
    }
}
