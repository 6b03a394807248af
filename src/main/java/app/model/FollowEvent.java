package app.model;

/**
 * EventBus event posted when the user follows or unfollows someone.
 */
public class FollowEvent {
}
