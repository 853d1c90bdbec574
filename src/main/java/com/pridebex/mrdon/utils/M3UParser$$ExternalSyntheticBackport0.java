package com.pridebex.mrdon.utils;

import java.util.Collections;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an unmodifiable list, rejecting null elements.
 */
public final class M3UParser$$ExternalSyntheticBackport0 {
  /**
   * Wraps the six arguments in an array and delegates.
   */
  public static List listOf(Object o0, Object o1, Object o2, Object o3, Object o4, Object o5) {
    return listOf(new Object[] { o0, o1, o2, o3, o4, o5 });
  }
  public static List listOf(Object[] os) {
    // The elements are copied into a new list, so later changes to the array do not show through.
    List list = new ArrayList(os.length);
    for (Object o : os) list.add(Objects.requireNonNull(o));
    return Collections.unmodifiableList(list);
  }
}
