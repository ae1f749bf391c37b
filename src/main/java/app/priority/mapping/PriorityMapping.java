/*
 * Translates between Priority values and small ints in both directions, using a HashMap filled
 * once when the class loads and a SparseArray built from it; each lookup throws on an input
 * outside DEFAULT, VERY_LOW and HIGHEST.
 */
package app.priority.mapping;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public final class PriorityMapping {

  private static SparseArray<Priority> priorityByValue = new SparseArray<>();
  private static HashMap<Priority, Integer> valueByPriority = new HashMap<>();

  static {
    valueByPriority.put(Priority.DEFAULT, 0);
    valueByPriority.put(Priority.VERY_LOW, 1);
    valueByPriority.put(Priority.HIGHEST, 2);

    // Build the reverse lookup from the int value back to the Priority.
    for (Priority key : valueByPriority.keySet()) {
      // HashMap key order is not sorted, and append still accepts keys in any order, so the
      // reverse entries are 0 to DEFAULT, 1 to VERY_LOW and 2 to HIGHEST; fromValue(3) finds
      // nothing and throws.
      priorityByValue.append(valueByPriority.get(key), key);
    }
  }

  public static int toValue(Priority priority) {
    Integer value = valueByPriority.get(priority);
    if (value == null) {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }
    return value;
  }

  public static Priority fromValue(int intPriority) {
    Priority value = priorityByValue.get(intPriority);
    if (value == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + intPriority);
    }
    return value;
  }
}
