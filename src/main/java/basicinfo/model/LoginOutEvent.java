package basicinfo.model;

/**
 * EventBus event posted when the server answers error_no 9000 (the login is no longer valid).
 */
public class LoginOutEvent {
}
