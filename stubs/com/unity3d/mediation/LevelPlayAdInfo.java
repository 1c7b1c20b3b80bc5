// Stand-in for Unity LevelPlay (not served here): LevelPlayAdInfo, a type only.
package com.unity3d.mediation;

public class LevelPlayAdInfo {
}
