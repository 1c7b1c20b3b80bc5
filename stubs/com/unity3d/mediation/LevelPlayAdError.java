// Stand-in for Unity LevelPlay (not served here): LevelPlayAdError, a type only.
package com.unity3d.mediation;

public class LevelPlayAdError {
}
