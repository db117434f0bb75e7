// Stand-in for the Huawei HMS push message; the app reads its notification through
// getNotification().
package com.huawei.hms.push;

public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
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
