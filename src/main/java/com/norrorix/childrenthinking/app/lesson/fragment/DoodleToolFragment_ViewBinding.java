/*
 * Connects a DoodleToolFragment to its inflated layout. The constructor looks up each bound view
 * by id, stores it in the fragment's field, and wires the select-tool, trash and undo images to
 * onViewClicked. unbind reverses this: it nulls every field and detaches the three click
 * listeners. A binding can be released only once.
 */
package com.norrorix.childrenthinking.app.lesson.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorix.childrenthinking.R;

public class DoodleToolFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already released.
   */
  private DoodleToolFragment target;

  /**
   * This view and the two fields below are kept only so unbind can remove the click listeners set
   * on them.
   */
  private View selectToolView;

  private View trashView;

  private View undoView;

  @UiThread
  public DoodleToolFragment_ViewBinding(final DoodleToolFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw IllegalStateException naming the field
    // when the id is missing from the layout. A layout that drops any of these ids therefore fails
    // here instead of later with a null field.
    target.groupSelectPenAttr = Utils.findRequiredViewAsType(source, R.id.group_select_pen_attr, "field 'groupSelectPenAttr'", Group.class);
    // The description names both the field and the method, so a missing view reports which click
    // handler could not be bound.
    view = Utils.findRequiredView(source, R.id.c_iv_select_tool, "field 'cIvSelectTool' and method 'onViewClicked'");
    // castView checks the type separately from the lookup, so a view with the right id but another
    // class fails with a message naming cIvSelectTool.
    target.cIvSelectTool = Utils.castView(view, R.id.c_iv_select_tool, "field 'cIvSelectTool'", ImageView.class);
    selectToolView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so rapid repeat taps are not all forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onViewClicked, which tells the buttons apart by view
        // id.
        target.onViewClicked(v);
      }
    });
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.rbShapeXxx = Utils.findRequiredViewAsType(source, R.id.rb_shape_xxx, "field 'rbShapeXxx'", RadioButton.class);
    target.rbShapeSquare = Utils.findRequiredViewAsType(source, R.id.rb_shape_square, "field 'rbShapeSquare'", RadioButton.class);
    target.rbShapeCircle = Utils.findRequiredViewAsType(source, R.id.rb_shape_circle, "field 'rbShapeCircle'", RadioButton.class);
    target.rbShapeLine = Utils.findRequiredViewAsType(source, R.id.rb_shape_line, "field 'rbShapeLine'", RadioButton.class);
    target.rbShapeSolidSquare = Utils.findRequiredViewAsType(source, R.id.rb_shape_solid_square, "field 'rbShapeSolidSquare'", RadioButton.class);
    target.rbShapeSolidCircle = Utils.findRequiredViewAsType(source, R.id.rb_shape_solid_circle, "field 'rbShapeSolidCircle'", RadioButton.class);
    target.rgShape = Utils.findRequiredViewAsType(source, R.id.rg_shape, "field 'rgShape'", RadioGroup.class);
    target.rbColorRed = Utils.findRequiredViewAsType(source, R.id.rb_color_red, "field 'rbColorRed'", RadioButton.class);
    target.rbColorYellow = Utils.findRequiredViewAsType(source, R.id.rb_color_yellow, "field 'rbColorYellow'", RadioButton.class);
    target.rbColorCyan = Utils.findRequiredViewAsType(source, R.id.rb_color_cyan, "field 'rbColorCyan'", RadioButton.class);
    target.rbColorGreen = Utils.findRequiredViewAsType(source, R.id.rb_color_green, "field 'rbColorGreen'", RadioButton.class);
    target.rbColorBlack = Utils.findRequiredViewAsType(source, R.id.rb_color_black, "field 'rbColorBlack'", RadioButton.class);
    target.rbColorBlue = Utils.findRequiredViewAsType(source, R.id.rb_color_blue, "field 'rbColorBlue'", RadioButton.class);
    target.rgColor = Utils.findRequiredViewAsType(source, R.id.rg_color, "field 'rgColor'", RadioGroup.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.rbSize1 = Utils.findRequiredViewAsType(source, R.id.rb_size1, "field 'rbSize1'", RadioButton.class);
    target.rbSize2 = Utils.findRequiredViewAsType(source, R.id.rb_size2, "field 'rbSize2'", RadioButton.class);
    target.rbSize3 = Utils.findRequiredViewAsType(source, R.id.rb_size3, "field 'rbSize3'", RadioButton.class);
    target.rgSize = Utils.findRequiredViewAsType(source, R.id.rg_size, "field 'rgSize'", RadioGroup.class);
    target.rbPen = Utils.findRequiredViewAsType(source, R.id.rb_pen, "field 'rbPen'", RadioButton.class);
    target.rbShape = Utils.findRequiredViewAsType(source, R.id.rb_shape, "field 'rbShape'", RadioButton.class);
    target.rbText = Utils.findRequiredViewAsType(source, R.id.rb_text, "field 'rbText'", RadioButton.class);
    target.cV = Utils.findRequiredView(source, R.id.c_v, "field 'cV'");
    target.rbEraser = Utils.findRequiredViewAsType(source, R.id.rb_eraser, "field 'rbEraser'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.c_iv_trash, "field 'cIvTrash' and method 'onViewClicked'");
    target.cIvTrash = Utils.castView(view, R.id.c_iv_trash, "field 'cIvTrash'", ImageView.class);
    trashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_iv_undo, "field 'cIvUndo' and method 'onViewClicked'");
    target.cIvUndo = Utils.castView(view, R.id.c_iv_undo, "field 'cIvUndo'", ImageView.class);
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rgTool = Utils.findRequiredViewAsType(source, R.id.rg_tool, "field 'rgTool'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoodleToolFragment target = this.target;
    // A second unbind throws, because the first one sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the fragment keeps no reference to a destroyed
    // layout.
    target.groupSelectPenAttr = null;
    target.cIvSelectTool = null;
    target.view2 = null;
    target.rbShapeXxx = null;
    target.rbShapeSquare = null;
    target.rbShapeCircle = null;
    target.rbShapeLine = null;
    target.rbShapeSolidSquare = null;
    target.rbShapeSolidCircle = null;
    target.rgShape = null;
    target.rbColorRed = null;
    target.rbColorYellow = null;
    target.rbColorCyan = null;
    target.rbColorGreen = null;
    target.rbColorBlack = null;
    target.rbColorBlue = null;
    target.rgColor = null;
    target.line1 = null;
    target.rbSize1 = null;
    target.rbSize2 = null;
    target.rbSize3 = null;
    target.rgSize = null;
    target.rbPen = null;
    target.rbShape = null;
    target.rbText = null;
    target.cV = null;
    target.rbEraser = null;
    target.cIvTrash = null;
    target.cIvUndo = null;
    target.rgTool = null;

    // The anonymous listeners capture target, so removing them breaks the link from the views back
    // to the fragment. The view fields are then nulled, so this binding holds no views either.
    selectToolView.setOnClickListener(null);
    selectToolView = null;
    trashView.setOnClickListener(null);
    trashView = null;
    undoView.setOnClickListener(null);
    undoView = null;
  }
}
