// Stand-in for the Mob SMS-verification SDK (not served by Maven Central): the result callback.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
