package model;

/**
 * The sticky EventBus event on which RecentDeleteFragment re-applies its bottom bar padding.
 */
public class RefreshEvent {
}
