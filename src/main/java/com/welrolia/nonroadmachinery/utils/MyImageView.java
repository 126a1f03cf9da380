/*
 * Empty class with no fields or methods.
 */
package com.welrolia.nonroadmachinery.utils;

public class MyImageView {
}
