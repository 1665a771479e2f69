/*
 * Holds four corner colors as ints that are compared and hashed by value. getClipAdaptiveBitmap
 * reads them to fill each quadrant of a shaped icon, skipping any corner whose value is 0.
 */
package com.model.s.launcher.icon;

public final class CornerColors {
        final int mTopLeft;
        final int mBottomLeft;
        final int mTopRight;
        int mBottomRight;

        /**
         * The argument order is top-left, bottom-left, top-right, bottom-right, which is not
         * clockwise, so callers must follow it exactly.
         */
        public CornerColors(int topLeft, int bottomLeft, int topRight, int bottomRight) {
            this.mTopLeft = topLeft;
            this.mBottomLeft = bottomLeft;
            this.mTopRight = topRight;
            this.mBottomRight = bottomRight;
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CornerColors) {
                    CornerColors o = (CornerColors)other;
                    if (mTopLeft == o.mTopLeft) {
                        if (mBottomLeft == o.mBottomLeft) {
                            if (mTopRight == o.mTopRight) {
                                if (mBottomRight == o.mBottomRight) {
                                    return true;
                                }
                            }
                        }
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public final int hashCode() {
            // The four values are combined in field order with multiplier 31, e.g. (1, 0, 0, 0)
            // gives 29791.
            return ((mTopLeft * 31 + mBottomLeft) * 31 + mTopRight) * 31 + mBottomRight;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("CornerColors(topLeft=").append(mTopLeft);
            builder.append(", bottomLeft=").append(mBottomLeft);
            builder.append(", topRight=").append(mTopRight);
            builder.append(", mBottomRight=").append(mBottomRight);
            builder.append(")");
            return builder.toString();
        }
    }
