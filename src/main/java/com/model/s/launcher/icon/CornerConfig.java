/*
 * Holds a corner strength paired with a CornerType, compared by value so equal pairs are equal and
 * hash alike. getDefaultConfig returns one shared strength-25 ROUND instance, and the static
 * delegate field lets callers reach CornerConfig_CofsDelegate to write a config as text.
 */
package com.model.s.launcher.icon;

public final class CornerConfig {
    private static final CornerConfig defaultConfig = new CornerConfig(25, CornerType.ROUND);

    private final int strength;
    private final CornerType cornerType;

    public static CornerConfig getDefaultConfig (){
        return defaultConfig;
    }

    public static final CornerConfig_CofsDelegate delegate = new CornerConfig_CofsDelegate();

    public CornerConfig(int strength, CornerType cornerType) {
        this.strength = strength;
        this.cornerType = cornerType;
    }

    public final CornerType getCornerType() {
        return this.cornerType;
    }

    public final int getStrength() {
        return this.strength;
    }

    @Override
    public final boolean equals(Object o) {
        // The identity check returns early; otherwise types are compared by reference, so two
        // configs with null types and equal strengths are equal.
        if (this != o) {
            if (o instanceof CornerConfig) {
                CornerConfig other = (CornerConfig) o;
                return other.strength == this.strength && other.cornerType == this.cornerType;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Example: strength 25 with ROUND gives 775 plus ROUND's hash; a null type adds 0.
     */
    @Override
    public final int hashCode(){return (this.strength*31) + (this.cornerType != null?this.cornerType.hashCode():0);}
}
