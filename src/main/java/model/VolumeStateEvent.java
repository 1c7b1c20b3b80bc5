/*
 * Immutable event with a type code and a state text, both public and set once by the constructor.
 */
package model;

/**
 * Posted on every key press of the gallery: state is "mute" or "nomute" for the music stream.
 */
public class VolumeStateEvent {
    public final int type;
    public final String state;

    public VolumeStateEvent(int type, String state) {
        this.type = type;
        this.state = state;
    }
}
