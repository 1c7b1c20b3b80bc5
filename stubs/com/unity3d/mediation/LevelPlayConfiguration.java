// Stand-in for Unity LevelPlay (not served here): LevelPlayConfiguration, a type only.
package com.unity3d.mediation;

public class LevelPlayConfiguration {
}
