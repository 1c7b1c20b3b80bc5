// Stand-in for Unity LevelPlay (not served here): LevelPlayInitError, a type only.
package com.unity3d.mediation;

public class LevelPlayInitError {
}
