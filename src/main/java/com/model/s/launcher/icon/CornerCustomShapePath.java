/*
 * Describes an icon outline as four separately configured corners on a 100 by 100 square, drawn as
 * an Android Path and also written as a string. getPath goes clockwise from the left edge near the
 * top-left corner. Each corner's curve starts and ends strength units from that corner along its
 * two edges, and straight lines join the corners. asPathString passes through Companion to
 * CofsDelegate, which writes each corner with CornerConfig_CofsDelegate. The corner fields are set
 * only in the constructors.
 */
package com.model.s.launcher.icon;

import android.graphics.Path;

public final class CornerCustomShapePath implements CustomShapePath {
    private CornerConfig topLeft;
    private CornerConfig topRight;
    private CornerConfig bottomLeft;
    private CornerConfig bottomRight;

    private static final CornerCustomShapePath.Companion sCompanion = new CornerCustomShapePath.Companion();

    /**
     * All four corners share the default config, strength 25 ROUND.
     */
    private static final CornerCustomShapePath defaultPath = new CornerCustomShapePath(
            CornerConfig.getDefaultConfig(), CornerConfig.getDefaultConfig(),
            CornerConfig.getDefaultConfig(), CornerConfig.getDefaultConfig());
    /**
     * Top corners are ROUND at strength 20 and bottom corners ROUND at strength 0.
     */
    private static final CornerCustomShapePath roundShapePath = new CornerCustomShapePath(
            new CornerConfig(20, CornerType.ROUND), new CornerConfig(20, CornerType.ROUND),
            new CornerConfig(0,CornerType.ROUND), new CornerConfig(0,CornerType.ROUND));

    @Override
    public final String asPathString() {
        CornerCustomShapePath.Companion companion = sCompanion;
        // Corners are listed top-left, top-right, bottom-left, bottom-right, which differs from
        // drawing order; the default shape gives
        // SHAPE:{25:ROUND}:{25:ROUND}:{25:ROUND}:{25:ROUND}.
        return "SHAPE:" + companion.flattenToString(this);
    }

    @Override
    public final Path getPath(){
        // A fresh Path is built on every call, so changing a returned path does not affect later
        // calls.
        Path p = new Path();
        p.reset();
        // Strengths share the square's 0 to 100 units; e.g. top-left 25 and top-right 25 leave a
        // straight top edge from x 25 to x 75.
        float tlStrength = this.topLeft.getStrength()*1F;
        float trStrength = this.topRight.getStrength()*1F;
        float blStrength = this.bottomLeft.getStrength()*1F;
        float brStrength = this.bottomRight.getStrength()*1F;
        p.moveTo(0f, tlStrength);
        switch (this.topLeft.getCornerType()) {
            case SQUIRCLE: {
                float sqStrength = tlStrength * 0.2f;
                // Control points sit a fifth of the strength from the corner; with strength 25
                // they are (0, 5) and (5, 0), ending at (25, 0).
                p.cubicTo(0f, sqStrength, sqStrength, 0f, tlStrength, 0f);
                break;
            }
            case ROUND: {
                // The oval is twice the strength wide, so the arc from -180 to -90 degrees runs
                // from (0, s) to (s, 0), starting at the current point so no joining line is
                // added.
                p.arcTo(0f, 0f, (tlStrength * 2f), (tlStrength * 2f), -180f, 90f, false);
                break;
            }
            case CROP: {
                p.lineTo(tlStrength, 0f);
                break;
            }
        }

        p.lineTo(100f - trStrength, 0f);
        switch (this.topRight.getCornerType()) {
            case SQUIRCLE: {
                float sqStrength = trStrength * 0.2f;
                p.cubicTo(100f - sqStrength, 0f, 100f, sqStrength, 100f, trStrength);
                break;
            }
            case ROUND: {
                // Later corners repeat the pattern a quarter turn on: this arc runs from (100 - s,
                // 0) on the top edge down to (100, s).
                p.arcTo(100f - (trStrength * 2f), 0f, 100f, (trStrength * 2f), -90f, 90f, false);
                break;
            }
            case CROP: {
                p.lineTo(100f, trStrength);
                break;
            }
        }

        p.lineTo(100f, 100f - brStrength);
        switch (this.bottomRight.getCornerType()) {
            case SQUIRCLE: {
                // Here sqStrength is a coordinate, not an offset: strength 25 gives 95, so the
                // controls are (100, 95) and (95, 100).
                float sqStrength = 100f - brStrength * 0.2f;
                p.cubicTo(100f, sqStrength, sqStrength, 100f, 100f - brStrength, 100f);
                break;
            }
            case ROUND: {
                p.arcTo(100f - (brStrength * 2f), 100f - (brStrength * 2f), 100f, 100f, 0f, 90f, false);
                break;
            }
            case CROP: {
                p.lineTo(100f - brStrength, 100f);
                break;
            }
        }

        p.lineTo(blStrength, 100f);
        switch (this.bottomLeft.getCornerType()) {
            case SQUIRCLE: {
                float sqStrength = blStrength * 0.2f;
                p.cubicTo(sqStrength, 100f, 0f, 100f - sqStrength, 0f, 100f - blStrength);
                break;
            }
            case ROUND: {
                p.arcTo(0f, 100f - (blStrength * 2f), (blStrength * 2f), 100f, 90f, 90f, false);
                break;
            }
            case CROP: {
                p.lineTo(0f, 100f - blStrength);
                break;
            }
        }
        // close joins the bottom-left end at (0, 100 - s) back up to the start at (0, s) on the
        // left edge.
        p.close();
        return p;
    }

    private CornerCustomShapePath(CornerConfig topLeft, CornerConfig topRight, CornerConfig bottomLeft, CornerConfig bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    // Bits 2, 4 and 8 of mask make topRight, bottomLeft and bottomRight reuse topLeft.
    public CornerCustomShapePath(CornerConfig topLeft, CornerConfig topRight, CornerConfig bottomLeft, CornerConfig bottomRight, int mask){
        // Example: mask 14 makes every corner the top-left config and mask 0 keeps each argument;
        // the bit with value 1 is never read.
        CornerConfig resolvedTopRight = (mask & 2) != 0 ? topLeft : topRight;
        CornerConfig resolvedBottomLeft = (mask & 4) != 0 ? topLeft : bottomLeft;
        CornerConfig resolvedBottomRight = (mask & 8) != 0 ? topLeft : bottomRight;

        this.topLeft = topLeft;
        this.topRight = resolvedTopRight;
        this.bottomLeft = resolvedBottomLeft;
        this.bottomRight = resolvedBottomRight;
    }

    @Override
    public final String toString(){return "";}



    static final class CofsDelegate {
        public static final CornerCustomShapePath.CofsDelegate instance = new CornerCustomShapePath.CofsDelegate();

        /**
         * Puts each corner's text in braces and joins the four with colons.
         */
        public static String flattenToString(CornerCustomShapePath cornerCustomShapePath) {
            CornerConfig_CofsDelegate delegate = CornerConfig.delegate;

            String topLeftString = CornerConfig_CofsDelegate.flattenToString(cornerCustomShapePath.topLeft);
            delegate = CornerConfig.delegate;
            String topRightString = CornerConfig.delegate.flattenToString(cornerCustomShapePath.topRight);
            delegate = CornerConfig.delegate;
            String bottomLeftString = CornerConfig.delegate.flattenToString(cornerCustomShapePath.bottomLeft);
            delegate = CornerConfig.delegate;
            return "{" + topLeftString + "}:{" + topRightString + "}:{" + bottomLeftString + "}:{" + CornerConfig.delegate.flattenToString(cornerCustomShapePath.bottomRight) + "}";
        }
    }

    /**
     * Forwarding layer that asPathString calls; it passes the path unchanged to
     * CofsDelegate.flattenToString.
     */
    static final class Companion {
        public static final CofsDelegate delegate = CornerCustomShapePath.CofsDelegate.instance;

        public static String flattenToString(CornerCustomShapePath cornerCustomShapePath) {
            return CornerCustomShapePath.CofsDelegate.flattenToString(cornerCustomShapePath);
        }
    }
}
