// Stand-in for the JMessage Android SDK (not served by any registry here): the app only names
// the nested EventEntity type, as the parameter of its EventBus subscribers.
package cn.jmessage.biz.httptask.task;

public class GetEventNotificationTaskMng {

    public static class EventEntity {
    }
}
