/*
 * Holds the doodle palette as static parallel arrays of colors, hex strings, sizes, shapes and
 * tools, and fills two static maps between color ints and hex strings.
 */
package com.norrorix.childrenthinking.app.lesson.bean;

import android.graphics.Color;

import java.util.HashMap;

import unnamed.PenMode;
import unnamed.PenType;
import unnamed.ShapeType;
import unnamed.Shape;

public class  DoodleBean {
    /*颜色*/
    public static int[] allColor = {Color.RED, Color.YELLOW, Color.CYAN, Color.GREEN, Color.BLACK, Color.BLUE,};
    public static String[] StringallColor = {"#FF0000","#FFFF00","#00FFFF","#00FF00","#000000","#0000FF"};
    public static HashMap<String, Integer> strColor = new HashMap<>();
    public static HashMap<Integer,String > colorStr = new HashMap<>();
    public static float[] allSize = new float[]{8f, 18f, 32f};
    public static Shape[] allShape = {ShapeType.HAND_WRITE, ShapeType.HOLLOW_RECT, ShapeType.HOLLOW_CIRCLE, ShapeType.LINE,
            ShapeType.FILL_RECT, ShapeType.FILL_CIRCLE,};
    public static PenType[] allTool = {PenMode.BRUSH, PenMode.BRUSH, PenMode.TEXT, PenMode.ERASER,};

    /**
     * The maps stay empty until one DoodleBean is built; later builds put the same six pairs
     * again, so each map keeps six entries. Example: "#00FFFF" maps to Color.CYAN and back.
     */
    public DoodleBean() {
        for (int i=0;i<allColor.length;i++){
            strColor.put(StringallColor[i], allColor[i]);
            colorStr.put(allColor[i], StringallColor[i]);
        }
    }
}
