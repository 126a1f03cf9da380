/*
 * Declares an empty public class with no fields or methods.
 */
package com.welrolia.nonroadmachinery.ui.fragmentCarBalc;

public class HttpShuJu {
}
