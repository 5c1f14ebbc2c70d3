/*
 * Tests whether two axis-aligned rectangles overlap, using isBetween, a range check that ignores
 * which end is larger and counts both ends as inside. Overlap is found where an edge of one
 * rectangle crosses an edge of the other, or where the narrower one's right-top corner lies inside
 * the wider one.
 */
package unnamed;

import android.graphics.RectF;

public class BoundsRect {
    public RectF rect;

    public BoundsRect(float left, float top, float right, float bottom) {
        rect = new RectF(left, top, right, bottom);
    }

    //判断两个矩形是否相交，即局部重合
    public static boolean overlaps(BoundsRect rect1, BoundsRect rect2) {
        // Bits 1, 2, 4 and 8 of mask1 record whether rect2's right, left, top and bottom values
        // fall inside rect1's spans; mask2 does the same for rect1's values inside rect2.
        int mask1 = 0, mask2 = 0;
        //计算mask的四个bit值。
        if (isBetween(rect1.rect.left, rect1.rect.right, rect2.rect.right)) mask1++;
        if (isBetween(rect1.rect.left, rect1.rect.right, rect2.rect.left)) mask1 += 2;
        if (isBetween(rect1.rect.top, rect1.rect.bottom, rect2.rect.top)) mask1 += 4;
        if (isBetween(rect1.rect.top, rect1.rect.bottom, rect2.rect.bottom)) mask1 += 8;

        if (isBetween(rect2.rect.left, rect2.rect.right, rect1.rect.right)) mask2++;
        if (isBetween(rect2.rect.left, rect2.rect.right, rect1.rect.left)) mask2 += 2;
        if (isBetween(rect2.rect.top, rect2.rect.bottom, rect1.rect.top)) mask2 += 4;
        if (isBetween(rect2.rect.top, rect2.rect.bottom, rect1.rect.bottom)) mask2 += 8;

        // Each test pairs one rectangle's horizontal edge inside the other with a vertical edge
        // the other way round. Example: rect1 (0,0,10,10) and rect2 (5,5,15,15) give mask1 6 and
        // mask2 9, so the second test returns true.
        if ((mask1 & 0x01) == 0x01 && ((mask2 & 0x08) == 0x08 || (mask2 & 0x04) == 0x04)) return true;
        if ((mask1 & 0x02) == 0x02 && ((mask2 & 0x08) == 0x08 || (mask2 & 0x04) == 0x04)) return true;
        if ((mask1 & 0x04) == 0x04 && ((mask2 & 0x01) == 0x01 || (mask2 & 0x02) == 0x02)) return true;
        if ((mask1 & 0x08) == 0x08 && ((mask2 & 0x01) == 0x01 || (mask2 & 0x02) == 0x02)) return true;

        //再判断完全重合的情况。例如一个矩形完全落入另一个之内，由于以上的判断是判断顶点在不在另外一个矩形中，所以无法探到。
        //这时可以求得比较大的那个矩形，再判断的小的矩形是不是在大的矩形中即可。
        if (Math.abs(rect2.rect.right - rect2.rect.left) > Math.abs(rect1.rect.right - rect1.rect.left)) {
            if (isBetween(rect2.rect.left, rect2.rect.right, rect1.rect.right) &&
                    isBetween(rect2.rect.top, rect2.rect.bottom, rect1.rect.top)) {
                return true;
            }
        } else {
            if (isBetween(rect1.rect.left, rect1.rect.right, rect2.rect.right) &&
                    isBetween(rect1.rect.top, rect1.rect.bottom, rect2.rect.top)) {
                return true;
            }
        }

        return false;
    }
    //判断val是否位于low与big之间
    public static boolean isBetween(float low, float big, float val) {
        // Example: low 10, big 0, val 4 gives 10 >= 6 and 10 >= 4, true; val 12 fails 10 >= 12.
        return (Math.abs(low - big) >= Math.abs(low - val) && Math.abs(low - big) >= Math.abs(big - val));
    }

}
