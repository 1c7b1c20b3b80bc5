package model;

/**
 * Posted (sticky) on the EventBus when the gallery screens should re-apply their layout.
 */
public class RefreshEvent {
}
