/*
 * Declares the Courseware bean, which has no fields or methods.
 */
package com.norrorix.childrenthinking.app.lesson.bean;

public class Courseware {
}
