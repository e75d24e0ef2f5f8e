/*
 * Orders items by ascending ranking; each item is cast to LoginUserDataSelectModel, so other types
 * throw ClassCastException.
 */
package com.login.fragment

import com.login.model.LoginUserDataSelectModel

class RankingComparator4<T> : Comparator<T> {
      override fun compare(o1: T, o2: T): Int {
          val item1 = o1 as LoginUserDataSelectModel
          val item2 = o2 as LoginUserDataSelectModel
          // Example: rankings 4 and 4 give 0, so neither sorts first.
          return compareValues(item1.ranking, item2.ranking)
      }
}
